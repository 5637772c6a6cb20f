/*
 * Holds the story journal screen state; it starts out loading, with no journal, chapter or error.
 */
package com.tordabex.name.screens.quests

import com.tordabex.name.domain.model.StoryChapter
import com.tordabex.name.domain.model.StoryJournal

data class StoryJournalUiState(
    val journal: StoryJournal? = null,
    val chapter: StoryChapter? = null,
    val isLoading: Boolean = true,
    val notFound: Boolean = false,
    val error: String? = null,
)
