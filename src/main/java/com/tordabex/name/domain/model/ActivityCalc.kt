/*
 * Holds calculation details: an optional formula version and credited minutes, plus a non-null
 * list of flags.
 */
package com.tordabex.name.domain.model

data class ActivityCalc(
    val formulaVersion: String?,
    val creditedMinutes: Double?,
    val flags: List<String>
)
