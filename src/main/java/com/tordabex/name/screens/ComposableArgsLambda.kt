/*
 * Holds the arguments for a call to one of three composables until Compose invokes it with a
 * Composer. The five positional slots, callback and extra are stored untyped and cast to the
 * target's parameter types only inside invoke, so the selector and the stored objects must agree
 * or a ClassCastException is thrown when the call runs. Each branch ignores the flags argument and
 * passes the stored changed mask with its lowest bit set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.tordabex.name.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.tordabex.name.ui.components.QuestRarity
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter

// Recomposes a composable with seven arguments; value selects which one.
class ComposableArgsLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val callback: Function<*>,
    val extra: Any?,
    val changed: Int,
    val value: Int
) : Function2<Composer, Int, Unit> {
    public override fun invoke(composer: Composer, unusedFlags: Int): Unit {
        when (value) {
            0 -> {
                val currentComposer = composer;
                // Setting bit 0 keeps the other bits, so a stored mask of 6 becomes 7 and an odd
                // mask stays unchanged.
                val changedFlags = updateChangedFlags(changed or 1);
                CalendarStrip(first as YearMonth, second as DateTimeFormatter, third as LocalDate, fourth as List<*>, fifth as Map<*, *>, callback as (Any?) -> Unit, extra as (Any?) -> Unit, currentComposer, changedFlags);
                return Unit
            }
            1 -> {
                val currentComposer = composer;
                val changedFlags = updateChangedFlags(changed or 1);
                val f = callback as Function0<Unit>;
                PlayHealthSettingsScreenWrapper(first as Function0<Unit>, second as Function0<Unit>, third as Function0<Unit>, fourth as Function0<Unit>, fifth as Function0<Unit>, f, extra as MainViewModel, currentComposer, changedFlags);
                return Unit
            }
            else -> {
                val currentComposer = composer;
                val changedFlags = updateChangedFlags(changed or 1);
                val f = callback as Function0<Unit>;
                val nullable = extra as Function0<Unit>;
                // third is cast to Int?, so a null there is accepted, while the other casts in
                // this branch reject null.
                PlayHealthQuestCard(first as Modifier, second as QuestRarity, third as Int?, fourth as String, fifth as String, f, nullable, currentComposer, changedFlags);
                return Unit
            }
        }
    }
}
