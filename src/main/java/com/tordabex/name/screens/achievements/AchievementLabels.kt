@file:JvmName("AchievementLabels")

package com.tordabex.name.screens.achievements

import com.tordabex.name.utils.FormatUtils
import java.time.Instant
import java.time.ZoneId
import kotlin.math.roundToInt

val MONTHS_GENITIVE = listOf(
    "января", "февраля", "марта", "апреля", "мая", "июня",
    "июля", "августа", "сентября", "октября", "ноября", "декабря",
)

/** «12 марта» → «12 марта 2024» если год отличается от текущего. */
fun dateText(timestamp: Instant, zone: ZoneId, now: Instant): String {
    val ldt = timestamp.atZone(zone).toLocalDate()
    val nowYear = now.atZone(zone).year
    val left = "${ldt.dayOfMonth} ${MONTHS_GENITIVE[ldt.monthValue - 1]}"
    return if (ldt.year != nowYear) "$left ${ldt.year}" else left
}

/**
 * Заменяет в описании число target (≥ 1000) на его форматированную запись.
 */
fun descriptionText(target: Int, description: String): String {
    if (target < 1000 || description.isEmpty()) return description
    val plain = target.toString()
    val formatted = FormatUtils.int(target)
    // Не трогаем число, если оно часть другого числа, дробной записи или диапазона.
    val pattern = "(?<![\\d.,\\-])$plain(?![\\d.,]\\d|\\d|-)"
    return Regex(pattern).replace(description, formatted)
}

/**
 * Текст «у 32 % игроков». Возвращает null, если процент не задан или не конечен.
 * Значения меньше 0,1 выводятся как «меньше чем у 0,1 % игроков».
 *
 * Параметр — процент (0..100).
 */
fun playersText(percent: Double?): String? {
    // NaN and infinities give null; any other value is clamped to 0..100 before formatting.
    val p = percent
        ?.takeIf { !it.isNaN() && !it.isInfinite() }
        ?.coerceIn(0.0, 100.0) ?: return null
    val numText = when {
        // Меньше 0,1 — показываем минимум «0,1».
        p < 0.1 -> "0,1"
        p < 10.0 -> {
            // Меньше 10%: один знак после запятой
            val rounded = (p * 10).roundToInt()
            val whole = rounded / 10
            val frac = rounded % 10
            if (frac == 0) "$whole" else "$whole,$frac"
        }
        else -> "${p.roundToInt()}"
    }
    // The non-breaking space keeps the number and % on one line.
    val withNbsp = "$numText\u00A0%"
    // Подадим «у» для согласования с родительным («у 32% игроков»).
    val prefix = if (percent != null && percent < 0.1) "меньше чем у " else "у "
    return "$prefix$withNbsp игроков"
}

/** Упрощённая pluralize для русского:
 *  «1 игрок» / «2 игрока» / «5 игроков». */
fun plural(n: Int, one: String, few: String, many: String): String {
    val mod100 = Math.abs(n) % 100
    val mod10 = Math.abs(n) % 10
    // 11..14 take the many form: 112 → many, 21 → one, 22 → few.
    return if (mod100 in 11..14) many
    else if (mod10 == 1) one
    else if (mod10 in 2..4) few
    else many
}

/** «5 / 10»; цель меньше 1 считается равной 1. */
fun progressText(current: Int, target: Int): String {
    // Current is clamped to 0..target; with current 3 and target 0 both sides become 1.
    val safeCurrent = current.coerceIn(0, if (target < 1) 1 else target)
    val safeTarget = if (target < 1) 1 else target
    return "${FormatUtils.int(safeCurrent)} / ${FormatUtils.int(safeTarget)}"
}

// ── Лейблы редкости «Обычное / Редкое / Эпическое» ────────────────────────────

fun rarityLabel(rarity: String?): String = when (rarity?.uppercase()) {
    "RARE" -> "Редкое"
    "EPIC" -> "Эпическое"
    "LEGENDARY" -> "Легендарное"
    "UNCOMMON" -> "Необычное"
    else -> "Обычное"
}

fun rarityLine(rarity: String?, percent: Double?): String {
    val players = playersText(percent)
    val label = rarityLabel(rarity)
    return if (players != null) "$label · $players" else label
}

fun summaryText(completed: Int, total: Int): String =
    "Открыто ${FormatUtils.int(completed)} из ${FormatUtils.int(total)}"
