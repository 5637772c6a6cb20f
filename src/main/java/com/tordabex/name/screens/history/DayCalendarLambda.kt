/*
 * Defers a DayCalendar call as a composable body that holds the summary and the day callback. Both
 * classId branches make the same call, passing the stored changed flags with bit 0 set through
 * updateChangedFlags.
 */
package com.tordabex.name.screens.history

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.tordabex.name.domain.model.HistorySummary
import java.time.LocalDate

private class DayCalendarLambda(
    private val summary: HistorySummary,
    private val onDay: (LocalDate) -> Unit,
    private val changed: Int,
    private val classId: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) {
        when (classId) {
            0 -> DayCalendar(summary, onDay, composer, updateChangedFlags(changed or 1))
            else -> DayCalendar(summary, onDay, composer, updateChangedFlags(changed or 1))
        }
    }

}
