package com.tordabex.name.screens.events

import com.tordabex.name.domain.model.EventInfo
import com.tordabex.name.domain.model.EventQuestPreview
import com.tordabex.name.domain.model.QuestV2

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
    val quests: List<QuestV2> = emptyList(),
    val previews: List<EventQuestPreview> = emptyList(),
    val claiming: Set<String> = emptySet(),
    /** Требуется обновление приложения; ссылка на стор — в [gateStoreUrl]. */
    val updateRequired: Boolean = false,
    val gateStoreUrl: String? = null,
    val loadError: String? = null,
)
