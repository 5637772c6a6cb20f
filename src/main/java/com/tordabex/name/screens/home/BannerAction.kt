/*
 * Closed set of actions the home banner can emit, so a `when` over them can be exhaustive.
 */
package com.tordabex.name.screens.home

/**
 * Actions emitted by the home event banner.
 */
sealed interface BannerAction {
    data class OpenEvent(val eventId: String) : BannerAction
    data class Join(val eventId: String) : BannerAction
    data class OpenJournal(val chapterId: String) : BannerAction
    data class OpenQuest(val questId: String) : BannerAction
    /**
     * Carries no id.
     */
    data object OpenQuests : BannerAction
}
