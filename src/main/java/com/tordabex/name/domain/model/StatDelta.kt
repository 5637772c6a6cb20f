/*
 * Pairs a stat name with a change value, both kept as strings.
 */
package com.tordabex.name.domain.model

data class StatDelta(
    val stat: String,
    val value: String
)
