package com.tordabex.name.screens.achievements

/**
 * Полный набор полей достижения для детального просмотра.
 */
data class AchievementDetailUi(
    val id: String,
    val title: String,
    val description: String?,
    val flavorText: String,
    val iconUrl: String,
    val iconKey: String,
    val category: String,
    val categoryTitle: String,
    val rarity: String,
    /** Готовая строка «Обычное · у 32% игроков». */
    val rarityLine: String,
    val isUnlocked: Boolean,
    val isHidden: Boolean,
    /** Текст даты открытия («12 марта 2024») или null. */
    val unlockedText: String?,
    val progressFraction: Float,
    /** «5 / 10» или null. */
    val progressText: String?,
    /** XP-награда. */
    val rewardXp: Int,
    /** Предметы награды. */
    val rewardItems: List<Any?>,
)
