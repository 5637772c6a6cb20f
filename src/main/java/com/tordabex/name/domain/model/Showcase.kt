package com.tordabex.name.domain.model

/**
 * The public trophy showcase shown on another's profile.
 */
data class Showcase(
    val visible: Boolean,
    val unlockedCount: Int?,
    val totalCount: Int?,
    val items: List<ShowcaseEntry>,
) {
    /**
     * Counts stay null rather than zero, so a hidden showcase never looks like an empty visible
     * one.
     */
    companion object {
        /** Hidden showcase with no counts and no items. */
        val HIDDEN = Showcase(visible = false, unlockedCount = null, totalCount = null, items = emptyList())
    }
}
