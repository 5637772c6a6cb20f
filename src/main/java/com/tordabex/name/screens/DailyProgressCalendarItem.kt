/*
 * Connects a calendar strip to two shared state holders, so the strip shows the displayed month
 * and selection and writes the user's changes back into them.
 */
package com.tordabex.name.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter

class DailyProgressCalendarItem(
    private val monthTitleFormatter: DateTimeFormatter,
    private val monthDays: List<java.time.LocalDate>,
    private val daySummaries: Map<LocalDate, MonthDaySummary>,
    private val displayedMonth: MutableState<YearMonth>,
    private val selectedDate: MutableState<LocalDate>
) {
    @Composable
    fun LazyItemScope.Content() {
        // Reading both values here subscribes this item to them, so a change of month or selection
        // recomposes the strip.
        val currentMonth = displayedMonth.value
        val currentSelectedDate = selectedDate.value
        // Without keys, remember keeps the same lambda across recompositions, so CalendarStrip
        // receives an unchanged callback each time.
        val onMonthChange = remember {
            { month: YearMonth ->
                displayedMonth.value = month
            }
        }
        val onDateSelected = remember {
            { date: LocalDate ->
                selectedDate.value = date
            }
        }

        CalendarStrip(
            currentMonth,
            monthTitleFormatter,
            currentSelectedDate,
            monthDays,
            daySummaries,
            onMonthChange,
            onDateSelected
        )
    }
}
