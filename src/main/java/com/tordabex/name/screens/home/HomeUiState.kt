/*
 * A single immutable value describing the whole home screen: optional content sections, energy,
 * notifications, update state, pending sync count, and refresh, loaded, offline and error status.
 */
package com.tordabex.name.screens.home

import com.tordabex.name.update.UpdateState

data class HomeUiState(
    val header: HomeHeaderUi?,
    val energy: EnergyUi,
    val banner: HomeBannerUi?,
    val today: TodayUi?,
    val nextQuest: NextQuestUi?,
    val activeQuests: Int,
    val readyText: String?,
    val notifications: NotificationsBellUi,
    val update: UpdateState,
    val pendingSync: Int,
    val isRefreshing: Boolean,
    val isLoaded: Boolean,
    val offline: Boolean,
    val loadError: String?
)
