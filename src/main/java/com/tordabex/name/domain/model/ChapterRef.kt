package com.tordabex.name.domain.model

/**
 * Reference to a chapter: its [id], [number] and [title].
 */
data class ChapterRef(
    val id: String,
    val number: Int,
    val title: String,
)
