/*
 * Builds restart callbacks for six card-style composables, each taking up to three stored objects,
 * a Boolean and the changed flags. Four constructors fill the same fields in different orders. Two
 * take the id from the caller and two fix it at 1 or 2, so which field holds the date, summary,
 * formatter, callback or modifier depends on the constructor used. invoke casts the fields back to
 * the types its branch needs and passes them with the composer and the flags after setting their
 * lowest bit. A mismatch between constructor and id throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.tracing.Trace

import com.tordabex.name.data.LeaderboardEntry
import com.tordabex.name.domain.model.Achievement

import java.time.LocalDate
import java.time.format.DateTimeFormatter

import kotlin.ExceptionsKt
import kotlin.UnsignedKt
import kotlin.text.CharsKt

/** Recompose callbacks for card composables; [classId] selects which one runs. */
class DailyProgressScreenLambda8 : Function2<Any?, Any?, Any?> {
    /**
     * Ids 0 to 4 select specific composables, and any other value reaches the achievement-overlay
     * branch.
     */
    @JvmField
    val classId: Int
    /**
     * extra holds a callback in most branches but holds the date in branch 1.
     */
    @JvmField
    val extra: Any?
    @JvmField
    val primary: Any?
    @JvmField
    val secondary: Any?
    @JvmField
    val flag: Boolean
    @JvmField
    val changed: Int

    /**
     * Fits branches whose secondary is a formatter or a string, such as 0 and 3.
     */
    constructor(obj: Any?, obj2: Any?, z: Boolean, function0: Function0<*>?, i: Int, i2: Int) {
        this.classId = i2
        this.primary = obj
        this.secondary = obj2
        this.flag = z
        this.extra = function0
        this.changed = i
    }

    /**
     * Puts the Modifier in secondary, which matches branch 4 and the fallback, both of which cast
     * secondary to Modifier.
     */
    constructor(obj: Any?, z: Boolean, function0: Function0<*>?, modifier: Modifier?, i: Int, i2: Int) {
        this.classId = i2
        this.primary = obj
        this.flag = z
        this.extra = function0
        this.secondary = modifier
        this.changed = i
    }

    /**
     * Always gives id 1, putting the date in extra and the formatter in secondary as the
     * selected-day branch reads them.
     */
    constructor(date: LocalDate?, summary: DaySummary?, formatter: DateTimeFormatter?, z: Boolean, i: Int) {
        this.classId = 1
        this.extra = date
        this.primary = summary
        this.secondary = formatter
        this.flag = z
        this.changed = i
    }

    /**
     * Always gives id 2, putting the date in secondary and the one-argument callback in extra as
     * the calendar-cell branch reads them.
     */
    constructor(date: LocalDate?, z: Boolean, summary: DaySummary?, function1: Function1<*, *>?, i: Int) {
        this.classId = 2
        this.secondary = date
        this.flag = z
        this.primary = summary
        this.extra = function1
        this.changed = i
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return when (this.classId) {
            0 -> {
                val composer = obj as ComposerImpl
                // The lowest flag bit is set so the card runs again instead of skipping, and the
                // second invoke argument is unused.
                UnsignedKt.HistoryDayCard(this.primary as DaySummary, this.secondary as DateTimeFormatter, this.flag, this.extra as Function0<*>, composer, updateChangedFlags(this.changed or 1))
                Unit
            }
            1 -> {
                val composer2 = obj as ComposerImpl
                // Here extra is read as the date, not as a callback.
                UnsignedKt.SelectedDaySummaryCard(this.extra as LocalDate, this.primary as DaySummary, this.secondary as DateTimeFormatter, this.flag, composer2, updateChangedFlags(this.changed or 1))
                Unit
            }
            2 -> {
                val composer3 = obj as ComposerImpl
                UnsignedKt.CalendarDayCell(this.secondary as LocalDate, this.flag, this.primary as DaySummary, this.extra as Function1<*, *>, composer3, updateChangedFlags(this.changed or 1))
                Unit
            }
            3 -> {
                val composer4 = obj as ComposerImpl
                CharsKt.GenderOption(this.primary as String, this.secondary as String, this.flag, this.extra as Function0<*>, composer4, updateChangedFlags(this.changed or 1))
                Unit
            }
            4 -> {
                val composer5 = obj as ComposerImpl
                Trace.LeaderboardEntryCard(this.primary as LeaderboardEntry, this.flag, this.extra as Function0<*>, this.secondary as Modifier, composer5, updateChangedFlags(this.changed or 1))
                Unit
            }
            else -> {
                val composer6 = obj as ComposerImpl
                // Runs for every id other than 0 to 4.
                ExceptionsKt.AchievementUnlockedOverlay(this.primary as Achievement, this.flag, this.extra as Function0<*>, this.secondary as Modifier, composer6, updateChangedFlags(this.changed or 1))
                Unit
            }
        }
    }
}
