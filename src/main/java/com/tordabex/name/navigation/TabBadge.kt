package com.tordabex.name.navigation

/**
 * What, if anything, to draw on a tab: a dot, a count, or nothing.
 */
sealed interface TabBadge {
    /** No indicator. */
    data object None : TabBadge

    /** A plain dot without a number. */
    data object Dot : TabBadge

    /**
     * A numeric count. There is no range check, so zero or negative values are kept as given.
     */
    data class Count(val value: Int) : TabBadge
}
