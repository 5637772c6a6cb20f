/*
 * Bundles second-based bounds, a default and step choices for a duration input.
 */
package com.tordabex.name.screens.activity

data class TimeInputSpec(
    val minSeconds: Int,
    val maxSeconds: Int,
    val defaultSeconds: Int,
    val quickPicks: List<Int>,
    val steps: List<Int>,
    val sliderStep: Int,
    val hint: String?
)
