package com.tordabex.name.screens.events

import com.tordabex.name.domain.model.EventInfo

/** UI-состояние экрана. */
data class EventDetailUiState(
    val event: EventInfo? = null,
    val isLoading: Boolean = true,
    val notFound: Boolean = false,
    val offline: Boolean = false,
    val stateText: String? = null,
    val ruleText: String? = null,
    val progressText: String? = null,
    val progressFraction: Float = 0f,
    val doneText: String? = null,
    val primary: EventPrimaryButton? = null,
    val quests: List<EventQuestUi> = emptyList(),
    val previews: List<EventPreviewUi> = emptyList(),
    val claiming: Set<String> = emptySet(),
    /** Требуется обновление приложения; ссылка на стор — в [gateStoreUrl]. */
    val updateRequired: Boolean = false,
    val gateStoreUrl: String? = null,
    val loadError: String? = null,
)
