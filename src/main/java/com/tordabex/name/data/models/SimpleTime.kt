/*
 * Stores a clock time as separate hour and minute integers.
 */
package com.tordabex.name.data.models

/**
 * Simple time representation
 */
data class SimpleTime(
    val hour: Int,
    val minute: Int
) {
    /**
     * Pads each field to two digits, so SimpleTime(8, 0) gives "08:00".
     */
    override fun toString(): String = "%02d:%02d".format(hour, minute)
}
