/*
 * Turns history-screen data (dates, ranges, sync states, records, per-type rows and summaries)
 * into Russian display strings, with no state kept between calls. date() is the base formatter
 * that day() and range() build on. typeVolume() also decides whether totalsLine() marks the
 * minutes total with "≈". value(), rpeValue() and typeVolume() look up the record's activity type
 * through ActivityCatalog.fromStored to choose which measure to show.
 */
package com.tordabex.name.screens.history

import com.tordabex.name.activity.ActivityCatalog
import com.tordabex.name.activity.Measure
import com.tordabex.name.domain.model.HistoryItem
import com.tordabex.name.domain.model.HistoryRange
import com.tordabex.name.domain.model.HistorySummary
import com.tordabex.name.domain.model.HistoryTypeRow
import com.tordabex.name.domain.model.SyncStatus
import com.tordabex.name.utils.FormatUtils

import java.time.LocalDate
import java.util.Locale

/** Чистые функции форматирования экрана История. */
object HistoryFormat {
    /**
     * Indexed by monthValue - 1, so the order must stay January through December.
     */
    val MONTHS_GENITIVE = listOf(
        "января", "февраля", "марта", "апреля", "мая", "июня",
        "июля", "августа", "сентября", "октября", "ноября", "декабря"
    )

    val MONTHS_NOMINATIVE = listOf(
        "Январь", "Февраль", "Март", "Апрель", "Май", "Июнь",
        "Июль", "Август", "Сентябрь", "Октябрь", "Ноябрь", "Декабрь"
    )

    /** Канон: "9 июня". Год приклеивается только если не совпадает с эталоном. */
    fun date(date: LocalDate, referenceToday: LocalDate?): String {
        // Non-breaking space keeps the day and month on one line; for example June 9 gives "9
        // июня".
        val s = "${date.dayOfMonth}\u00A0${MONTHS_GENITIVE[date.monthValue - 1]}"
        // A null reference never adds the year; a 2023 date with a 2024 reference gives "9 июня
        // 2023".
        return if (referenceToday == null || referenceToday.year == date.year) s
        else "$s\u00A0${date.year}"
    }

    /** "Сегодня"/"Вчера" вместо даты. */
    fun day(date: LocalDate, referenceToday: LocalDate?): String = when {
        referenceToday == null -> date(date, null)
        referenceToday == date -> "Сегодня"
        // True when date is the day before the reference.
        referenceToday == date.plusDays(1) -> "Вчера"
        else -> date(date, referenceToday)
    }

    /** Причина отклонения — только для отклонённых и неотправленных записей. */
    fun fullReason(item: HistoryItem): String? {
        val reason = item.rejectReason?.trim()
        // A non-blank reason is still hidden unless the status is REJECTED or FAILED.
        return if (!reason.isNullOrEmpty()
            && (item.syncStatus == SyncStatus.REJECTED || item.syncStatus == SyncStatus.FAILED)
        ) reason else null
    }

    /** Месяц с годом для заголовков. */
    fun month(date: LocalDate): String =
        "${MONTHS_NOMINATIVE[date.monthValue - 1]}\u00A0${date.year}"

    /** Метка чипа по причине снижения опыта; null — снижения нет. */
    fun penaltyChip(reason: String): String? = when (reason.uppercase(Locale.ROOT)) {
        "BACKFILL_NO_RED_ZONE" -> "Прошедший день"
        "SERVER_DAY_BACKSTOP" -> "Дневной предел"
        "TIME_OVERLAP" -> "Пересечение по времени"
        "TOO_OLD" -> "Старая запись"
        "", "NONE" -> null
        "SPAM" -> "Слишком часто"
        "EXHAUSTED" -> "Энергия на нуле"
        "RED_ZONE" -> "Красная зона"
        "HARD_CAP" -> "Дневной лимит"
        "DAILY_FATIGUE" -> "Усталость"
        else -> "Опыт снижен"
    }

    /** Подпись диапазона дат истории. */
    fun range(range: HistoryRange, referenceToday: LocalDate?): String {
        val from = range.from
        val to = range.to
        return when {
            // Both bounds open means no date filter.
            from == null && to == null -> "Всё время"
            from != null && to != null && from == to -> date(from, referenceToday)
            // Same month prints the start day only, for example "3–9 июня", with the year decided
            // by the end date.
            from != null && to != null && from.year == to.year
                && from.monthValue == to.monthValue ->
                "${from.dayOfMonth}–${date(to, referenceToday)}"
            // Same year but different months: the start never shows a year, so at most one year
            // appears.
            from != null && to != null && from.year == to.year ->
                "${date(from, null)} — ${date(to, referenceToday)}"
            // Using a reference one year after the date forces a year mismatch, so both ends show
            // their year, for example "28 декабря 2023 — 3 января 2024".
            from != null && to != null ->
                "${date(from, from.plusYears(1))} — ${date(to, to.plusYears(1))}"
            // Earlier branches leave this only when the range is open-ended; in the else branch
            // from is null, so to must be non-null.
            from != null -> "с ${date(from, referenceToday)}"
            else -> "по ${date(to!!, referenceToday)}"
        }
    }

    /** RPE записи, если оно в пределах 1..10 и применимо к виду активности. */
    fun rpeValue(item: HistoryItem): Int? {
        val rpe = item.rpe ?: return null
        // Values outside 1..10, or for types whose rpeApplies is false, are hidden.
        return if (rpe in 1..10 && ActivityCatalog.fromStored(item.type).rpeApplies) rpe else null
    }

    /** Подпись состояния синхронизации записи. */
    fun status(status: SyncStatus): String = when (status) {
        // Used as an expression over SyncStatus, so every status needs a branch here.
        SyncStatus.PENDING, SyncStatus.SYNCING -> "ждёт отправки"
        SyncStatus.BLOCKED_UPDATE -> "ждёт обновления"
        SyncStatus.FAILED -> "не отправлено"
        SyncStatus.REJECTED -> "отклонено"
        SyncStatus.SYNCED -> "отправлено"
    }

    /** Строка тоталов сводки; «≈» у минут, если у части видов объём не показан. */
    fun totalsLine(summary: HistorySummary): String {
        val totals = summary.totals
        // A row with minutes but no shown volume (a seconds-measured type without repetitions)
        // makes the minutes total approximate.
        val approximate = summary.byType.any { it.minutes > 0 && typeVolume(it) == null }
        // The activity count is always included, even when zero.
        val parts = mutableListOf(
            FormatUtils.quantity(totals.activities, "тренировка", "тренировки", "тренировок")
        )
        if (totals.minutes > 0) {
            parts.add(
                (if (approximate) "≈\u00A0" else "") +
                    FormatUtils.withUnit(FormatUtils.int(totals.minutes), "мин")
            )
        }
        if (totals.repetitions > 0) {
            parts.add(FormatUtils.quantity(totals.repetitions, "повтор", "повтора", "повторов"))
        }
        if (totals.activeDays > 0) {
            parts.add(
                FormatUtils.quantity(totals.activeDays, "активный день", "активных дня", "активных дней")
            )
        }
        // Zero-valued totals are left out, so the line can hold one to four parts.
        return parts.joinToString(" · ")
    }

    /** Объём вида активности; null — для секундных упражнений без повторов. */
    fun typeVolume(row: HistoryTypeRow): String? {
        // Seconds-measured types without repetitions return null even if minutes are positive.
        if (ActivityCatalog.fromStored(row.type).measure == Measure.SEC && row.repetitions <= 0) {
            return null
        }
        val parts = ArrayList<String>()
        if (row.minutes > 0) {
            parts.add(FormatUtils.withUnit(FormatUtils.int(row.minutes), "мин"))
        }
        if (row.repetitions > 0) {
            parts.add(FormatUtils.quantity(row.repetitions, "повтор", "повтора", "повторов"))
        }
        val s = parts.joinToString(" · ")
        // A row with zero minutes and zero repetitions shows a dash.
        return if (s.isEmpty()) "—" else s
    }

    /** Значение записи: секунды, минуты или повторы в зависимости от меры. */
    fun value(item: HistoryItem): String {
        val spec = ActivityCatalog.fromStored(item.type)
        // Seconds win only when positive and either the type is seconds-measured or no minute
        // value exists.
        val durationSec = item.durationSec
            ?.takeIf { it > 0 && (spec.measure == Measure.SEC || item.durationMin == null) }
        if (durationSec != null) {
            val total = durationSec.coerceAtLeast(0)
            // For example 125 s gives 2 min and 5 s; 60 s gives 1 min with 0 s, which takes the
            // minutes-only branch.
            val minutes = total / 60
            val seconds = total % 60
            return when {
                minutes == 0 -> FormatUtils.withUnit(seconds.toString(), "с")
                seconds == 0 -> FormatUtils.withUnit(FormatUtils.int(minutes), "мин")
                else -> FormatUtils.withUnit(FormatUtils.int(minutes), "мин\u00A0$seconds\u00A0с")
            }
        }
        // Non-repetition types show minutes unless they have repetitions and zero or missing
        // minutes; missing minutes print as 0.
        if (spec.measure != Measure.REPS
            && ((item.repetitions ?: 0) <= 0 || (item.durationMin ?: 0) != 0)
        ) {
            return FormatUtils.withUnit(FormatUtils.int(item.durationMin ?: 0), "мин")
        }
        // Reached for repetition-measured types, or for others with repetitions and no minutes.
        return FormatUtils.quantity(item.repetitions ?: 0, "повтор", "повтора", "повторов")
    }

    /** Опыт за запись: начисленный или ожидаемый «≈». */
    fun xp(item: HistoryItem): String = when {
        // Awarded experience takes priority over the preview estimate.
        item.xp != null -> FormatUtils.xpGain(item.xp)
        item.previewXp != null -> "≈ ${FormatUtils.xpGain(item.previewXp)}"
        else -> "—"
    }

}
