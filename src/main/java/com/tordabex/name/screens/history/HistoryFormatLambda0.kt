package com.tordabex.name.screens.history

import java.time.LocalDate

/** Шаг по дням: смещение даты или проверка «не позже даты». */
class HistoryFormatLambda0(private val classId: Int, private val date: LocalDate) : (Any?) -> Any? {
    /**
     * Id 0 shifts the date by arg days; any other id tests that arg is not after it.
     */
    override fun invoke(arg: Any?) = when (classId) {
        0 -> date.plusDays(arg as Long)
        1 -> (arg as LocalDate).isAfter(date).not()
        else -> (arg as LocalDate).isAfter(date).not()
    }
}
