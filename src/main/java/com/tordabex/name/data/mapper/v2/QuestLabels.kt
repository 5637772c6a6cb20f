/*
 * Builds the Russian display strings for quest screens: progress labels, journey captions,
 * deadlines, dates, reward and button captions, and accessibility descriptions. Every function is
 * a pure formatter, and the only shared state is the read-only table of genitive month names. The
 * small helpers plural, formatNumber, formatSeconds and quote are shared by the higher-level
 * builders, and integers are formatted through FormatUtils. deadlineText picks between
 * claimUntilText and timeLeftText depending on where the current moment falls relative to expiry
 * and the claim window.
 */
package com.tordabex.name.data.mapper.v2

import com.tordabex.name.domain.model.ItemRef
import com.tordabex.name.domain.model.Journey
import com.tordabex.name.domain.model.QuestCategoryV2
import com.tordabex.name.domain.model.QuestCta
import com.tordabex.name.domain.model.QuestV2
import com.tordabex.name.utils.FormatUtils
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.util.Locale
import kotlin.math.abs

object QuestLabels {

    /**
     * The non-breaking space keeps a number and its unit together so a line break cannot separate
     * them.
     */
    const val NBSP = '\u00a0'

    /** «30 / 60 мин · следующая веха: … (45 мин)» или «… · путь пройден». */
    fun journeyCaption(journey: Journey, progress: Int): String {
        val target = journey.target
        // Only the displayed count is clamped to the target; the milestone lookup and the
        // completion check below still use the raw progress, so progress 70 with target 60 shows
        // "60 / 60 мин · путь пройден".
        val shown = if (progress > target) target else progress
        val head = "${formatNumber(shown)} / ${formatNumber(target)}${NBSP}мин"
        val next = journey.nextMilestone(progress)
        // The milestone line needs both a next milestone and progress below the target; if either
        // is missing, the journey is reported as complete.
        return if (next != null && progress < target) {
            "$head · следующая веха: ${next.title} (${formatNumber(next.at)}${NBSP}мин)"
        } else {
            "$head · путь пройден"
        }
    }

    /** Описание прогресса пути для contentDescription. */
    fun journeyContentDescription(journey: Journey, progress: Int): String {
        val target = journey.target
        // The plural form follows the target rather than the shown count, so the sentence ends "из
        // 60 минут" however far the user has got.
        val minutesWord = plural(target, "минуты", "минут", "минут")
        val from = quote(journey.fromLabel)
        val to = quote(journey.toLabel)
        val shown = if (progress > target) target else progress
        val head = "Путь от $from до $to: пройдено $shown из $target $minutesWord"
        val next = journey.nextMilestone(progress)
        return if (next != null && progress < target) {
            "$head, следующая веха ${quote(next.title)} ${milestoneAtText(next.at)}"
        } else {
            "$head, путь пройден"
        }
    }

    /**
     * Only "sec", compared case-insensitively, gives the seconds wording; any other unit falls
     * back to minutes.
     */
    fun milestoneAtText(at: Int, unit: String = "min"): String {
        val normalized = unit.lowercase(Locale.ROOT)
        return if (normalized == "sec") {
            "на $at-й секунде"
        } else {
            "на $at-й минуте"
        }
    }

    fun claimUntilText(claimUntil: Instant, zone: ZoneId): String =
        "Забрать до " + dateTimeText(claimUntil, zone)

    fun deadlineText(
        quest: QuestV2,
        now: Instant,
        zone: ZoneId,
    ): String? {
        // После истечения, но до конца окна получения награды показываем срок получения.
        val expires = quest.expiresAt
        val claimUntil = quest.claimUntil
        // This covers the window after expiry and before claimUntil. With expiry at 12:00 and
        // claimUntil at 18:00, a call at 15:00 returns the claim deadline, while a call at 19:00
        // falls through to timeLeftText, which returns null for an expired quest.
        if (claimUntil != null && expires != null &&
            !now.isBefore(expires) &&
            now.isBefore(claimUntil)
        ) {
            return claimUntilText(claimUntil, zone)
        }
        return timeLeftText(expires, now)
    }

    fun dateText(instant: Instant, zone: ZoneId): String {
        val zdt = instant.atZone(zone)
        // monthValue runs from 1 to 12, so subtracting one indexes the twelve-entry table.
        return "${zdt.dayOfMonth}$NBSP${MONTHS_GENITIVE[zdt.monthValue - 1]}"
    }

    fun dateTimeText(instant: Instant, zone: ZoneId): String {
        val zdt = instant.atZone(zone)
        // The time is zero-padded on the 24-hour clock, so 9:05 becomes "09:05".
        val time = "%02d:%02d".format(zdt.hour, zdt.minute)
        return "${zdt.dayOfMonth}$NBSP${MONTHS_GENITIVE[zdt.monthValue - 1]} $time"
    }

    fun xpText(xp: Int): String = FormatUtils.xpGain(xp)

    fun historySourceCaption(sourceType: String?, category: QuestCategoryV2): String? {
        // Matching ignores surrounding whitespace and letter case; a null or unrecognised source
        // type yields no caption.
        val normalized = sourceType?.trim()?.uppercase()
        return when (normalized) {
            "ROLLOVER" -> when (category) {
                QuestCategoryV2.DAILY -> "Награда за прошедший день — зачислена автоматически"
                QuestCategoryV2.WEEKLY -> "Награда за прошедшую неделю — зачислена автоматически"
                QuestCategoryV2.MONTHLY -> "Награда за прошедший месяц — зачислена автоматически"
                else -> "Награда за прошедший период — зачислена автоматически"
            }
            "BACKFILL" -> "Награда за прошлые тренировки"
            else -> null
        }
    }

    /**
     * Only the hour and minute of the reset are shown; the date is dropped.
     */
    fun dayResetText(resetsAt: Instant, zone: ZoneId): String {
        val zdt = resetsAt.atZone(zone)
        val time = "%02d:%02d".format(zdt.hour, zdt.minute)
        return "Ежедневные обновятся в $time"
    }

    fun rewardModeLabel(item: ItemRef): String? {
        // Ownership takes precedence over the reward mode.
        if (item.owned) return "уже есть"
        return when (item.mode) {
            "CHANCE" -> item.chancePercent?.let { "шанс ${formatPercent(it.toDouble())}" } ?: "шанс"
            "GUARANTEED" -> "гарантированно"
            else -> null
        }
    }

    /**
     * SYSTEM and EVENT win even when the source is "JOURNEY", and the source comparison is
     * case-sensitive.
     */
    fun categoryChip(category: QuestCategoryV2, source: String? = null): String = when {
        category == QuestCategoryV2.SYSTEM -> "Системный"
        category == QuestCategoryV2.EVENT -> "Ивент"
        source == "JOURNEY" -> "Путешествие"
        else -> when (category) {
            QuestCategoryV2.MAIN -> "Сюжет"
            QuestCategoryV2.SIDE -> "Побочный"
            QuestCategoryV2.DAILY -> "Ежедневный"
            QuestCategoryV2.WEEKLY -> "Еженедельный"
            QuestCategoryV2.MONTHLY -> "Ежемесячный"
            else -> "Задание"
        }
    }

    /**
     * With no else branch, this when must cover every QuestCategoryV2 value, so adding a category
     * requires a branch here.
     */
    fun sectionTitle(category: QuestCategoryV2): String = when (category) {
        QuestCategoryV2.MAIN -> "Сюжет"
        QuestCategoryV2.SIDE -> "Побочные задания"
        QuestCategoryV2.DAILY -> "Ежедневные"
        QuestCategoryV2.WEEKLY -> "Еженедельные"
        QuestCategoryV2.MONTHLY -> "Ежемесячные"
        QuestCategoryV2.SYSTEM -> "Обновление"
        QuestCategoryV2.EVENT -> "Ивент"
        QuestCategoryV2.OTHER -> "Другие задания"
    }

    fun pendingDeltaText(unit: String, pendingSinceReset: Int): String? {
        // Zero or negative pending amounts produce no text.
        if (pendingSinceReset <= 0) return null
        val verb = plural(pendingSinceReset, "ждёт", "ждут", "ждут")
        val normalized = unit.lowercase(Locale.ROOT)
        // An unknown unit returns null from the whole function through the return inside this
        // branch.
        val amount = when (normalized) {
            "min" -> "${formatNumber(pendingSinceReset)}${NBSP}мин"
            "sec" -> formatSeconds(pendingSinceReset)
            "reps" -> "${formatNumber(pendingSinceReset)}$NBSP" +
                plural(pendingSinceReset, "повтор", "повтора", "повторов")
            "count" -> "${formatNumber(pendingSinceReset)}$NBSP" +
                plural(pendingSinceReset, "тренировка", "тренировки", "тренировок")
            else -> return null
        }
        // Для секунд глагол всегда во множественном числе.
        val verbForm = if (normalized != "sec") verb else "ждут"
        return "≈ +$amount $verbForm отправки"
    }

    /** `М:СС` с лидирующим нулём в секундах («5:03», «0:45»). Без дней/часов. */
    fun formatSeconds(seconds: Int): String {
        // Negative input is treated as zero, and minutes are not capped: 303 gives "5:03" and 3600
        // gives "60:00".
        val safe = if (seconds < 0) 0 else seconds
        val mins = safe / 60
        val secs = safe % 60
        return "$mins:${secs.toString().padStart(2, '0')}"
    }

    /**
     * Прогресс-лейбл карточки задания: «0 / 1 мин», «5:03 / 5:00», «7 / 10».
     * Для «bool» подписи нет.
     */
    fun progressText(unit: String, current: Int, target: Int): String? {
        // The unit is matched case-insensitively, and the noun agrees with the target rather than
        // the current value, as in "7 / 10 повторов". An unlisted unit gets bare numbers.
        return when (unit.lowercase(Locale.ROOT)) {
            "min" -> "${formatNumber(current)} / ${formatNumber(target)}${NBSP}мин"
            "sec" -> "${formatSeconds(current)} / ${formatSeconds(target)}"
            "xp" -> FormatUtils.xpProgress(current, target)
            "reps" -> "${formatNumber(current)} / ${formatNumber(target)}$NBSP${plural(target, "повтор", "повтора", "повторов")}"
            "count" -> "${formatNumber(current)} / ${formatNumber(target)}$NBSP${plural(target, "тренировка", "тренировки", "тренировок")}"
            "days" -> "${formatNumber(current)} / ${formatNumber(target)}$NBSP${plural(target, "день", "дня", "дней")}"
            "quests" -> "${formatNumber(current)} / ${formatNumber(target)}${NBSP}${plural(target, "ежедневное", "ежедневных", "ежедневных")}"
            "bool" -> null
            else -> "${formatNumber(current)} / ${formatNumber(target)}"
        }
    }

    /**
     * The trimmed description is used first, then the trimmed summary; if both are blank, the
     * result is null.
     */
    fun conditionText(quest: QuestV2): String? =
        quest.description.trim().ifEmpty { quest.summary.trim() }.takeIf { it.isNotEmpty() }

    fun timeLeftText(expiresAt: Instant?, now: Instant): String? {
        if (expiresAt == null) return null
        val duration = Duration.between(now, expiresAt)
        // A quest that has already expired, or expires exactly now, has no remaining-time label.
        if (duration.isNegative || duration.isZero) return null
        val minutes = duration.toMinutes()
        // Minutes are truncated but never shown as zero, so 30 seconds left reads "Осталось 1
        // мин".
        if (minutes < 60) return "Осталось ${minutes.coerceAtLeast(1)} мин"
        // Below 48 hours, whole hours are shown, so 47 h 59 min reads "47 ч"; from 48 hours on,
        // whole days are shown, starting at "2 дня".
        if (minutes < 48 * 60) return "Осталось ${minutes / 60} ч"
        val days = (minutes / (24 * 60)).toInt()
        return "Осталось $days ${plural(days, "день", "дня", "дней")}"
    }

    fun ctaLabel(cta: QuestCta?): String? {
        if (cta == null) return null
        // A non-blank label from the server wins; otherwise the action picks a default, and an
        // unknown action gives null.
        return cta.label?.takeIf { it.isNotBlank() } ?: when (cta.action) {
            "LOG_ACTIVITY" -> "Записать тренировку"
            "OPEN_PROFILE" -> "Заполнить профиль"
            "OPEN_CLASS_PICKER" -> "Выбрать класс"
            "OPEN_STORE" -> "Обновить"
            "OPEN_ACHIEVEMENTS" -> "К достижениям"
            "CLAIM" -> "Забрать"
            "JOIN_EVENT" -> "К ивенту"
            else -> null
        }
    }

    /**
     * Values are widened to Long because FormatUtils.int takes a Long.
     */
    private fun formatNumber(value: Int): String = FormatUtils.int(value.toLong())

    /** Текст в «ёлочках». */
    fun quote(text: String): String = "«$text»"

    /**
     * The value is formatted with one decimal place and followed by a non-breaking space and a
     * percent sign.
     */
    fun formatPercent(value: Double): String = "${FormatUtils.decimal(value, 1)}$NBSP%"

    /**
     * This applies the Russian plural rules: 11–14 take the "many" form, numbers ending in 1 take
     * "one", and numbers ending in 2–4 take "few". So 21 gives "one", 112 gives "many", 3 gives
     * "few", and abs lets negative numbers follow the same rule.
     */
    fun plural(value: Int, one: String, few: String, many: String): String {
        val mod100 = abs(value) % 100
        val mod10 = abs(value) % 10
        return when {
            mod100 in 11..14 -> many
            mod10 == 1 -> one
            mod10 in 2..4 -> few
            else -> many
        }
    }

    /**
     * Genitive month names, as used after a day number, indexed by monthValue minus one.
     */
    private val MONTHS_GENITIVE = listOf(
        "января",
        "февраля",
        "марта",
        "апреля",
        "мая",
        "июня",
        "июля",
        "августа",
        "сентября",
        "октября",
        "ноября",
        "декабря",
    )
}
