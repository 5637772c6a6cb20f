/*
 * Immutable pairing of an achievement category's identifier with its title.
 */
package com.tordabex.name.domain.model

data class AchievementCategoryInfo(
    val id: String,
    val title: String
)
