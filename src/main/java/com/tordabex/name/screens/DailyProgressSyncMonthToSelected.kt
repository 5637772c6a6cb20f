/*
 * Moves the selection to the 1st of the displayed month whenever the selected date lies in a
 * different month.
 */
package com.tordabex.name.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import java.time.LocalDate
import java.time.YearMonth

class DailyProgressSyncMonthToSelected(
    private val selectedDate: MutableState<LocalDate>,
    private val displayedMonth: State<YearMonth>
) {
    fun run() {
        val selectedMonth = YearMonth.from(selectedDate.value)
        if (selectedMonth != displayedMonth.value) {
            // For example, the 15th of one month, with the next month displayed, becomes the 1st
            // of that next month.
            selectedDate.value = displayedMonth.value.atDay(1)
        }
    }
}
