/*
 * Holds every argument of one EditTextField_lnmUPtQ call and replays that call with the given
 * composer when invoked.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens.settings

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.vector.ImageVector
import kotlin.collections.SetsKt

class EditTextFieldCall(private val vector: ImageVector, private val label: String, private val value: String, private val onValueChange: (String) -> Unit, private val enabled: Boolean, private val maxLength: Int, private val hint: String, private val onClick: () -> Unit, private val suffix: String, private val changedFlags: Int, private val defaultFlags: Int) : (ComposerImpl, Int) -> Unit {
  override fun invoke(composer: ComposerImpl, changed: Int) {
    // Bit 0 is always set before updateChangedFlags, so stored flags of 6 become 7; defaultFlags
    // pass through as stored.
    val updateChangedFlags = updateChangedFlags(changedFlags or 1)
    SetsKt.EditTextField_lnmUPtQ(vector, label, value, onValueChange, enabled, maxLength, hint, onClick, suffix, composer, updateChangedFlags, defaultFlags)
  }
}
