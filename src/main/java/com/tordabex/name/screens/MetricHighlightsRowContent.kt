/*
 * Re-invokes MetricHighlightsRow with the captured label, sex, title and subtitle when the
 * composer calls back with itself and a flag value, and ignores p2.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags

import coil.util._FileSystems

import com.tordabex.name.data.ProfileSex

class MetricHighlightsRowContent(
    val label: String, val sex: ProfileSex, val title: String, val subtitle: String, val flags: Int, val classId: Int) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // Both branches make the same call, so classId does not change the result.
        when (classId) {
            0 -> {
                val impl = p1 as ComposerImpl
                // Bit 0 is set before updateChangedFlags; for example, flags = 6 becomes 7.
                val changedFlags = updateChangedFlags(flags or 1)
                _FileSystems.MetricHighlightsRow(label, sex, title, subtitle, impl, changedFlags)
            }
            else -> {
                val impl = p1 as ComposerImpl
                val changedFlags = updateChangedFlags(flags or 1)
                _FileSystems.MetricHighlightsRow(label, sex, title, subtitle, impl, changedFlags)
            }
        }
    }
}
