/*
 * Replays one section composable, EditSection or PrivacySection, with the title and content
 * captured at construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens.settings

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.internal.ComposableLambdaImpl
import kotlin.collections.SetsKt
import kotlin.UnsignedKt

// kind 0 renders an edit section, any other value a privacy section
class SectionRenderer(private val title: String, private val content: ComposableLambdaImpl, private val changedFlags: Int, private val kind: Int) : (ComposerImpl, Int) -> Unit {
  override fun invoke(composer: ComposerImpl, changed: Int) {
    // Bit 0 is set before updateChangedFlags, so flags 2 become 3, and the same result goes to
    // either section.
    val updateChangedFlags = updateChangedFlags(changedFlags or 1)
    when (kind) {
      0 -> SetsKt.EditSection(title, content, composer, updateChangedFlags)
      else -> UnsignedKt.PrivacySection(title, content, composer, updateChangedFlags)
    }
  }
}
