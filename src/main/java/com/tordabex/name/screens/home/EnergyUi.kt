package com.tordabex.name.screens.home

/**
 * Energy cell state for the home status strip.
 *
 * `known = false` means the value is not reliable; by default the value line
 * then shows "—".
 */
data class EnergyUi(
    val known: Boolean = false,
    val max: Int = 100,
    val remaining: Int = 0,
    val approximate: Boolean = false,
    val redZone: Boolean = false,
    val exhausted: Boolean = false,
    /** Compact value line, e.g. "42/100" or, when unknown, "—". */
    val valueText: String = "\u2014",
    /** Reset badge text, or null. */
    val resetText: String? = null,
    /** Loan notice, or null when there is no loan. */
    val loanText: String? = null,
    /** "Red zone" marker, or null. */
    val redZoneText: String? = null,
    /** Optional note text. */
    val noteText: String?
)
