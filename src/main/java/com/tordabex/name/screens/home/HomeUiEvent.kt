/*
 * One-off actions the home screen emits: opening the quest list, a single quest, an event, or a
 * journal chapter, or showing a message.
 */
package com.tordabex.name.screens.home

sealed interface HomeUiEvent {
    data object OpenQuests : HomeUiEvent
    data class OpenQuest(val questId: String) : HomeUiEvent
    data class OpenEvent(val eventId: String, val joined: Boolean) : HomeUiEvent
    data class OpenJournal(val chapterId: String) : HomeUiEvent
    data class Message(val text: String) : HomeUiEvent
}
