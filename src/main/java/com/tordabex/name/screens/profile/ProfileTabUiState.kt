package com.tordabex.name.screens.profile

import com.tordabex.name.data.Avatar
import com.tordabex.name.domain.model.BodyValues
import com.tordabex.name.domain.model.HistoryItem
import com.tordabex.name.domain.model.HistorySummary
import com.tordabex.name.domain.model.Loadout
import com.tordabex.name.domain.model.StatValues
import java.time.LocalDate

/** Отображаемое состояние вкладки профиля. */
data class ProfileTabUiState(
    val loaded: Boolean,
    val avatar: Avatar,
    val username: String,
    val loadout: Loadout,
    val className: String,
    val classSelected: Boolean,
    val level: Int,
    val xpCurrent: Int,
    val xpNextLevel: Int,
    val xpProgress: Float,
    val stats: StatValues,
    val recentAchievements: List<RecentAchievement>,
    val activeQuests: List<ActiveQuest>,
    val collections: List<CollectionProgress>,
    val recentItems: List<RecentItem>,
    val unreadItems: Int,
    val historySummary: HistorySummary?,
    val recentWorkouts: List<HistoryItem>,
    val body: BodyValues,
    val today: LocalDate?,
    val offline: Boolean,
)
