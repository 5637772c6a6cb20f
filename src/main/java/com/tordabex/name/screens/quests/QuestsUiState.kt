/*
 * Holds the whole quests screen state as one immutable value; its defaults describe a screen that
 * has not loaded yet, with no sections and no error.
 */
package com.tordabex.name.screens.quests

data class QuestsUiState(
val sections: List<QuestSectionUi> = emptyList(),
val estimates: Map<String, Int> = emptyMap(),
val chapter: com.tordabex.name.screens.quests.ChapterHeaderUi? = null,
/** Подпись над DAILY-блоком. */
val dailyCaption: String? = null,
/** Все ежедневные квесты выполнены. */
val dailyAllDone: Boolean = false,
val claiming: Set<String> = emptySet(),
val isRefreshing: Boolean = false,
val isLoaded: Boolean = false,
val loadError: String? = null,
val updateRequired: Boolean = false,
val gateStoreUrl: String? = null,
)
