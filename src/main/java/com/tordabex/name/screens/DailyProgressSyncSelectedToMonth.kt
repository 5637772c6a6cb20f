/*
 * Does the reverse of the month-to-selection sync: the displayed month follows the selected date.
 */
package com.tordabex.name.screens

import androidx.compose.runtime.MutableState
import java.time.LocalDate
import java.time.YearMonth

class DailyProgressSyncSelectedToMonth(
    private val selectedDate: MutableState<LocalDate>,
    private val displayedMonth: MutableState<YearMonth>
) {
    fun run() {
        val selectedMonth = YearMonth.from(selectedDate.value)
        // The check skips the write when the months already match.
        if (selectedMonth != displayedMonth.value) {
            displayedMonth.value = selectedMonth
        }
    }
}
