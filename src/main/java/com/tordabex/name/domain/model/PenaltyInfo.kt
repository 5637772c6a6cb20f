/*
 * Penalty data: a numeric factor plus reason and message strings.
 */
package com.tordabex.name.domain.model

data class PenaltyInfo(
    val factor: Double,
    val reason: String,
    val message: String,
)
