package com.tordabex.name.screens.profile

import com.tordabex.name.domain.model.BirthYears
import java.time.LocalDate

/** The typed year and its error: (null, null) when blank, (null, error) when out of range. */
internal fun parseBirthYear(text: String, today: LocalDate): Pair<Int?, String?> {
    if (text.isBlank()) return null to null
    val year = text.trim().toIntOrNull()
    val range = BirthYears.validRange(today)
    return if (year != null && BirthYears.isValid(year, today)) year to null
    else null to "Год рождения — от ${range.first} до ${range.last}"
}

/** The typed number (a comma or a dot as separator) and its error; (null, null) when blank. */
internal fun parseNumber(text: String, min: Double, max: Double, error: String): Pair<Double?, String?> {
    if (text.isBlank()) return null to null
    val value = text.trim().replace(',', '.').toDoubleOrNull()
    return if (value != null && value in min..max) value to null else null to error
}
