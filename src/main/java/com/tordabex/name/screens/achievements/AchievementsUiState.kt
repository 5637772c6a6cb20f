/*
 * Holds the whole achievements screen state as one immutable value. Its defaults describe an
 * unloaded screen with zero stats, no categories and no cards.
 */
package com.tordabex.name.screens.achievements

data class AchievementsUiState(
    val isLoaded: Boolean = false,
    val isRefreshing: Boolean = false,
    val loadError: String? = null,
    val offline: Boolean = false,
    val stats: AchievementStatsUi = AchievementStatsUi(0, 0, 0, 0, summaryText(0, 0), null, null),
    val categories: List<CategoryChipUi> = emptyList(),
    val selectedCategory: String? = null,
    val unlocked: List<AchievementCardUi> = emptyList(),
    val inProgress: List<AchievementCardUi> = emptyList(),
    val backfill: BackfillBannerUi? = null,
    val detail: AchievementDetailUi? = null,
) {
    /**
     * True only when both card lists are empty; categories, backfill and detail are ignored.
     */
    val isEmpty: Boolean get() = unlocked.isEmpty() && inProgress.isEmpty()
}
