package com.tordabex.name.domain.model

// Журнал главы.
data class StoryJournal(
    val chapter: ChapterRef,
    val entries: List<JournalEntry>,
    val remainingHidden: Int,
)
