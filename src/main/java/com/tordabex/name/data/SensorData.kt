/*
 * Bundles step, heart rate, GPS distance and calorie readings, all defaulting to zero.
 */
package com.tordabex.name.data

data class SensorData(
    val steps: Int = 0,
    val avgHeartRate: Int = 0,
    val gpsDistanceKm: Double = 0.0,
    val caloriesBurned: Int = 0
)
