package com.tordabex.name.screens.profile

import com.tordabex.name.data.Avatar
import com.tordabex.name.domain.model.AchievementEntry
import com.tordabex.name.domain.model.BodyValues
import com.tordabex.name.domain.model.HistoryItem
import com.tordabex.name.domain.model.HistorySummary
import com.tordabex.name.domain.model.InventoryCollection
import com.tordabex.name.domain.model.InventoryItem
import com.tordabex.name.domain.model.Loadout
import com.tordabex.name.domain.model.QuestV2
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
    val recentAchievements: List<AchievementEntry>,
    val activeQuests: List<QuestV2>,
    val collections: List<InventoryCollection>,
    val recentItems: List<InventoryItem>,
    val unreadItems: Int,
    val historySummary: HistorySummary?,
    val recentWorkouts: List<HistoryItem>,
    val body: BodyValues,
    val today: LocalDate?,
    val offline: Boolean,
)
