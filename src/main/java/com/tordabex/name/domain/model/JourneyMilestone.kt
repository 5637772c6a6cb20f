/*
 * One journey milestone: its position, reached flag and optional item.
 */
package com.tordabex.name.domain.model

data class JourneyMilestone(
    val id: Long?,
    val at: Int,
    val title: String,
    val text: String?,
    val reached: Boolean,
    val item: ItemRef?,
)
