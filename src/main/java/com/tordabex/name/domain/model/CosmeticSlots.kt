package com.tordabex.name.domain.model

/**
 * Словарь слотов лутаута: стабильные строковые коды вместо сырых строк.
 *
 * Бэйджи занимают ячейки [BADGE_1]…[BADGE_3]; через [cosmeticTypeOf] каждая из них
 * сводится к одному типу косметики `"BADGE"`.
 */
object CosmeticSlots {

    const val FRAME: String = "FRAME"
    const val TITLE: String = "TITLE"
    const val BACKGROUND: String = "BACKGROUND"

    /** Порядковые ячейки бэйджа: `BADGE_1 … BADGE_3`. */
    const val BADGE_1: String = "BADGE_1"
    const val BADGE_2: String = "BADGE_2"
    const val BADGE_3: String = "BADGE_3"

    /**
     * Order follows the cell number: index 0 is BADGE_1.
     */
    val BADGES: List<String> = listOf(BADGE_1, BADGE_2, BADGE_3)

    /** Все существующие имена слотов. Источник правды для [isValid]. */
    val ALL: List<String> = listOf(FRAME, TITLE, BACKGROUND, BADGE_1, BADGE_2, BADGE_3)

    /**
     * Сводит имя слота (без учёта регистра) к типу косметики:
     * [BADGE_1]/[BADGE_2]/[BADGE_3] → `"BADGE"`, остальные слоты — в одноимённый тип.
     *
     * Возвращает `null` для неизвестного слота.
     */
    fun cosmeticTypeOf(slot: String): String? = when (slot.uppercase()) {
        // The input is uppercased first, so "frame" maps here too; the result is always the
        // uppercase constant. isValid stays case-sensitive and rejects "frame".
        FRAME -> FRAME
        TITLE -> TITLE
        BACKGROUND -> BACKGROUND
        // All three badge cells collapse to one type, so the result cannot tell which cell was
        // used.
        BADGE_1, BADGE_2, BADGE_3 -> "BADGE"
        else -> null
    }

    /** true ровно для имён из [ALL] (с учётом регистра). */
    fun isValid(slot: String): Boolean = slot in ALL
}
