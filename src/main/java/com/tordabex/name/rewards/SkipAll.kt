package com.tordabex.name.rewards

/**
 * Label and click handler for a "skip all" action.
 */
data class SkipAll(val label: String, val onClick: () -> Unit)
