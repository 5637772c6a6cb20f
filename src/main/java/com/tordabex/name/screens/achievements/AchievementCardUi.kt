package com.tordabex.name.screens.achievements

/**
 * Card state for one achievement: rarity keeps the raw value next to the ready rarityLabel, and
 * progressFraction is a share in 0..1, not a percentage.
 */
data class AchievementCardUi(
    val id: String,
    val title: String,
    val description: String?,
    val iconUrl: String,
    val iconKey: String,
    val category: String,
    /** Сырое значение редкости: COMMON / UNCOMMON / RARE / EPIC / LEGENDARY. */
    val rarity: String,
    /** Готовый русский лейбл редкости. */
    val rarityLabel: String?,
    /** Готовый текст «у 32% игроков». */
    val playersText: String?,
    val isUnlocked: Boolean,
    val isHidden: Boolean,
    val isNew: Boolean,
    val highlighted: Boolean,
    /** 0..1 — доля прогресса. */
    val progressFraction: Float,
    /** Готовая строка «5 / 10». */
    val progressText: String,
    /** Готовый текст награды или null. */
    val rewardText: String?,
)
