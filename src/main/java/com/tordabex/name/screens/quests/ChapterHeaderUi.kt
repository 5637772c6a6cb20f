/*
 * Immutable values for one chapter header: id, title, progress text and completion flag.
 */
package com.tordabex.name.screens.quests

data class ChapterHeaderUi(
    val chapterId: String,
    val title: String,
    val progress: String,
    val completed: Boolean,
)
