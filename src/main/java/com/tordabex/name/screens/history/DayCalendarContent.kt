/*
 * Draws the history summary as a calendar inside a profile card. A range of up to seven days gets
 * a single row; a longer range gets Monday-based week rows. The range ends come from the summary's
 * range or, when it has none, from the earliest and latest day entries. Every row receives the
 * same date lookup, highest activity count and tap callback, and CalendarRow draws the individual
 * days. The card ends with a count of active days.
 */
package com.tordabex.name.screens.history

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tordabex.name.domain.model.HistorySummary
import com.tordabex.name.screens.profile.ProfileCard
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import com.tordabex.name.utils.FormatUtils
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters

/**
 * The summary's days as a calendar: one row for a week or less, else week rows with the month
 * named where it changes; a day with workouts opens [onDay].
 */
@Composable
fun DayCalendar(summary: HistorySummary, onDay: (LocalDate) -> Unit) {
    // If from is null and there are no day entries, the function returns before ProfileCard, so
    // nothing at all is drawn.
    val from = summary.range.from ?: summary.byDay.minOfOrNull { it.date } ?: return
    val to = summary.range.to ?: summary.byDay.maxOfOrNull { it.date } ?: return
    val byDate = summary.byDay.associateByTo(LinkedHashMap()) { it.date }
    // This is the largest activity count over all day entries, or 0 when there are none. It is
    // handed unchanged to every CalendarRow.
    val maxCount = summary.byDay.maxOfOrNull { it.activities } ?: 0
    ProfileCard {
        // The count is inclusive: from equal to to gives 1. So ranges of one to seven days take
        // the single-row branch.
        val days = ChronoUnit.DAYS.between(from, to) + 1L
        if (days > 7) {
            // Больше недели — строки по неделям; подпись месяца ставится только при его смене,
            // месяц недели берётся по первому её дню внутри периода.

            val weekStart = from.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
            // The week starts run from the Monday on or before from up to the last Monday not
            // after to. For example, from on Wednesday the 3rd and to on Tuesday the 16th give the
            // Mondays 1st, 8th and 15th.
            val weekStarts = generateSequence(weekStart) { it.plusDays(7) }
                .takeWhile { !it.isAfter(to) }
                .toList()

            val weekMonths: List<String?> = weekStarts.map { ws ->
                val anchor = (0L..6L).asSequence().map { ws.plusDays(it) }
                    .firstOrNull { !it.isBefore(from) && !it.isAfter(to) } ?: ws
                HistoryFormat.month(anchor)
            }

            var prev: String? = null
            // prev starts as null and changes only when the month changes, so the first week
            // always keeps its month string.
            val labels = weekMonths.map { m ->
                if (m == prev) null else m.also { prev = m }
            }

            // The first week's month goes above the weekday header. Later labels are placed
            // between the rows, which is why the loop skips index 0.
            labels.firstOrNull()?.let { CalendarMonthLabel(it) }
            WeekdayHeader(HistoryCalendar.WEEKDAYS_SHORT)

            weekStarts.forEachIndexed { i, monday ->
                if (i > 0) labels[i]?.let { CalendarMonthLabel(it) }

                val weekDays = (0L..6L).map { offset ->
                    val d = monday.plusDays(offset)
                    // Days outside the range become null, so CalendarRow always gets seven slots,
                    // with gaps at the ends of the first and last weeks.
                    if (d.isBefore(from) || d.isAfter(to)) null else d
                }

                CalendarRow(weekDays, byDate, maxCount, onDay)
            }

        } else {

            val firstDays = generateSequence(from) { it.plusDays(1) }
                .takeWhile { !it.isAfter(to) }
                .take(7).toList()

            val padding = 7 - firstDays.size
            // A short range is padded on the right with nulls up to seven slots. For example, a
            // three-day range gives three dates followed by four nulls.
            val row = firstDays + List(padding) { null }

            val monthsNominative = HistoryFormat.MONTHS_NOMINATIVE

            // When the years differ, month() names both ends. When only the months differ, the
            // start month uses its nominative form, indexed by monthValue - 1. Otherwise only to's
            // month is shown.
            val monthHeader = when {

                from.year != to.year ->
                    "${HistoryFormat.month(from)} — ${HistoryFormat.month(to)}"

                from.monthValue != to.monthValue ->
                    "${monthsNominative[from.monthValue - 1]} — ${HistoryFormat.month(to)}"

                else ->
                    HistoryFormat.month(to)
            }

            CalendarMonthLabel(monthHeader)

            // Unlike the week branch, this header follows the row's real weekdays, starting at
            // from's weekday, with empty strings over the padding.
            val weekdays = row.map { day ->
                if (day != null) HistoryCalendar.WEEKDAYS_SHORT[day.dayOfWeek.value - 1] else ""
            }

            WeekdayHeader(weekdays)

            CalendarRow(row, byDate, maxCount, onDay)
        }

        // This counts every day entry with at least one activity, without checking it against from
        // and to.
        val activeDays = summary.byDay.count { it.activities > 0 }

        Text(
            text = "Активных дней: ${FormatUtils.int(activeDays)}",
            color = PlayHealthColors.TextSecondary,
            style = PlayHealthTextStyles.Caption
        )
    }

}
