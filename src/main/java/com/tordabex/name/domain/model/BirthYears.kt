package com.tordabex.name.domain.model

import java.time.LocalDate
import kotlin.math.abs

/** Birth-year ↔ age math. */
object BirthYears {
    const val MIN_AGE = 14
    const val MAX_AGE = 100

    /** Age for [birthYear] as of [today] (simple year subtraction). */
    fun ageOf(birthYear: Int, today: LocalDate): Int = today.year - birthYear

    /** Birth years covering ages [MIN_AGE]..[MAX_AGE] as of [today]. */
    fun validRange(today: LocalDate): IntRange =
        (today.year - MAX_AGE)..(today.year - MIN_AGE)

    /**
     * Inclusive at both ends; ignores month and day, so an age may be off by one.
     */
    fun isValid(birthYear: Int, today: LocalDate): Boolean = birthYear in validRange(today)

    /**
     * Birth year for a submitted [age]: [pickedBirthYear] when it lies within
     * one year of the birth year that age implies now (`year − age`),
     * otherwise the implied birth year.
     */
    fun fromAge(age: Int, pickedBirthYear: Int?, today: LocalDate): Int {
        val implied = today.year - age
        // Age 30 in year Y implies Y−30; a pick of Y−31 or Y−29 is kept, Y−32 becomes Y−30.
        return if (pickedBirthYear != null && abs(pickedBirthYear - implied) <= 1) pickedBirthYear else implied
    }
}
