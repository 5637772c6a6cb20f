/*
 * Stores a title, a value string and a changed mask so Compose can later call one of three
 * composables that each take two strings, picked by classId: 0 calls SummaryStatChip, 1 calls
 * XpRow, and any other value calls FeatureItem. The field named value holds text, and the selector
 * is classId.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Recomposes a two-text row; classId selects the composable.
class StatChipLambda(
    val changed: Int,
    val classId: Int,
    val title: String,
    val value: String
) : Function2<Composer, Int, Unit> {
    public override fun invoke(composer: Composer, unusedFlags: Int): Unit {
        when (classId) {
            0 -> {
                val currentComposer = composer;
                // Only the stored mask is used, with bit 0 set, so a stored 8 becomes 9.
                val changedFlags = updateChangedFlags(changed or 1);
                SummaryStatChip(title, value, currentComposer, changedFlags);
                return Unit
            }
            1 -> {
                val currentComposer = composer;
                val changedFlags = updateChangedFlags(changed or 1);
                XpRow(title, value, currentComposer, changedFlags);
                return Unit
            }
            else -> {
                val currentComposer = composer;
                val changedFlags = updateChangedFlags(changed or 1);
                FeatureItem(title, value, currentComposer, changedFlags);
                return Unit
            }
        }
    }
}
