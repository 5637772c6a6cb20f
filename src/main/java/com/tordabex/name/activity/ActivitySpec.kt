package com.tordabex.name.activity

/**
 * Единица каталога активности.
 */
data class ActivitySpec(
    /** Ключ API в формате UPPER_SNAKE. */
    val api: String,
    /** Человеческое имя для пользователя. */
    val title: String,
    val measure: Measure,
    /** Лимиты по единице измерения. */
    val maxMinutes: Int? = null,
    val maxSeconds: Int? = null,
    val maxReps: Int? = null,
    /** RPE применим (для медитации — нет). */
    val rpeApplies: Boolean = true,
    /** Логический ключ иконки. */
    val iconKey: String,
    /** UI-имя (ActivityType.name), если отличается от api. */
    val legacyUiName: String? = null,
)
