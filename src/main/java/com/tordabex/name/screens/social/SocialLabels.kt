package com.tordabex.name.screens.social

import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.utils.FormatUtils
import java.time.LocalDate
import java.time.ZoneId

/**
 * Shared client-side formatting, labels and error copy for the Social UI.
 */
object SocialLabels {
    /** Zone the server anchors its calendar days to. */
    val SERVER_ZONE: ZoneId = ZoneId.of("Europe/Moscow")

    /**
     * Indexed by monthValue - 1, so the order must stay January to December.
     */
    val MONTHS_GENITIVE = listOf(
        "января", "февраля", "марта", "апреля", "мая", "июня",
        "июля", "августа", "сентября", "октября", "ноября", "декабря",
    )

    /**
     * Russian plural choice: 1, 21, 101 take one; 2–4, 22 take few; 0, 5–20, 111 take many.
     * Negative numbers use their absolute value.
     */
    fun plural(n: Int, one: String, few: String, many: String): String {
        val a = kotlin.math.abs(n)
        val mod100 = a % 100; val mod10 = a % 10
        return when {
            // Checked before the last digit so 11–14 (and 111–114) take many, not one or few.
            mod100 in 11..14 -> many
            mod10 == 1 -> one
            mod10 in 2..4 -> few
            else -> many
        }
    }

    /**
     * Null, zero or negative levels give null, so no label is shown.
     */
    fun level(v: Int?): String? = v?.takeIf { it > 0 }?.let { "Ур. $it" }

    /**
     * Case-insensitive; null or unknown rarity falls back to the common label.
     */
    fun rarityLabel(rarity: String?): String = when (rarity?.uppercase()) {
        "LEGENDARY" -> "Легендарное"; "EPIC" -> "Эпическое"; "RARE" -> "Редкое"; else -> "Обычное"
    }

    fun className(avatarClass: AvatarClass): String? =
        avatarClass.takeUnless { it == AvatarClass.NOT_SELECTED }?.let { it.displayName }

    /** "класс · уровень" from whatever of the two is present, or null when neither is. */
    fun classAndLevel(avatarClass: AvatarClass, level: Int?): String? =
        listOfNotNull(className(avatarClass), level(level)).joinToString(" · ").takeIf { it.isNotEmpty() }

    /** Cyrillic genitive-month label like "14 мая" (or "14 мая 2025" when crossing a year). */
    fun dayMonth(date: LocalDate, today: LocalDate): String {
        val m = MONTHS_GENITIVE[date.monthValue - 1]
        val base = "${date.dayOfMonth} $m"
        return if (date.year != today.year) "$base ${date.year}" else base
    }

    /**
     * Day-level label ("Сегодня" / "Вчера" / "14 мая"), or null when there is no date at all.
     */
    fun feedDate(date: LocalDate?, today: LocalDate): String? = when {
        date == null -> null
        date == today -> "Сегодня"
        // minusDays crosses month and year boundaries, so 1 January shows "Вчера" for 31 December.
        date == today.minusDays(1) -> "Вчера"
        else -> dayMonth(date, today)
    }

    /**
     * Maps an error to user-facing text by [ApiError.kind]; other kinds show the server
     * [ApiError.message], or [fallback] when there is none.
     */
    fun errorText(error: ApiError, fallback: String? = null): String = when (error.kind) {
        ApiError.Kind.NETWORK -> "Нет подключения к интернету"
        // Only this kind prefers the server message; network, update and unauthorized always show
        // fixed text and ignore fallback.
        ApiError.Kind.RATE_LIMITED -> error.message ?: "Слишком много запросов. Попробуй позже"
        ApiError.Kind.UPDATE_REQUIRED -> "Нужно обновить приложение"
        ApiError.Kind.UNAUTHORIZED -> "Войди в аккаунт ещё раз"
        else -> error.message ?: fallback.orEmpty()
    }

    /** "label 1 200 XP" for one XP figure of a profile. */
    fun pairLabel(pair: Pair<String, Int>): String = "${pair.first} ${FormatUtils.xp(pair.second)}"

    /** What other players can see. */
    val CONSENT_VISIBLE = listOf(
        "ник, класс и уровень",
        "опыт за неделю, месяц и всё время, место в рейтинге друзей",
        "характеристики персонажа и надетая косметика",
        "открытые достижения и события в ленте",
        "день последнего входа — дата, без времени",
    )

    /** What stays hidden from other players. */
    val CONSENT_HIDDEN = listOf(
        "тренировки и их время",
        "вес, рост, возраст и пол",
        "почту и энергию",
    )
}
