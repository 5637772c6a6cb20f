/*
 * Turns server DTOs for activity history (pages, summaries, single-activity details) and locally
 * stored activity entities into the shared domain models, so the UI can read both sources the same
 * way. Server items pass through toItem. toPage and toDetail build on it, and toSummary uses the
 * server's own totals and rows. Local entities go through fromLocal, and localSummary then
 * recomputes totals itself from those items, so the two summary paths are built differently. The
 * object keeps no mutable state, and every method depends only on its arguments and the fixed sets
 * below.
 */
package com.tordabex.name.data.mapper.v2

import com.tordabex.name.activity.ActivityCatalog
import com.tordabex.name.activity.Measure
import com.tordabex.name.data.remote.Instants
import com.tordabex.name.data.remote.api.ActivityDetailDto
import com.tordabex.name.data.remote.api.ActivityItemDto
import com.tordabex.name.data.remote.api.ActivityPageDto
import com.tordabex.name.data.remote.api.ActivitySummaryDto
import com.tordabex.name.database.entities.ActivityEntity
import com.tordabex.name.domain.model.ActivityCalc
import com.tordabex.name.domain.model.ActivityDetail
import com.tordabex.name.domain.model.DisplaySyncStatus
import com.tordabex.name.domain.model.HistoryDayRow
import com.tordabex.name.domain.model.HistoryGroup
import com.tordabex.name.domain.model.HistoryItem
import com.tordabex.name.domain.model.HistoryPage
import com.tordabex.name.domain.model.HistoryRange
import com.tordabex.name.domain.model.HistorySummary
import com.tordabex.name.domain.model.HistoryTotals
import com.tordabex.name.domain.model.HistoryTypeRow
import com.tordabex.name.domain.model.StatDelta
import com.tordabex.name.domain.model.SyncStatus

import java.time.Instant
import java.time.ZoneId
import kotlin.math.roundToInt

/**
 * Maps public v2 history resources into stable internal models.
 *
 * Internal penalty reasons and non-public calculation flags are dropped from
 * server-backed history.
 */
object HistoryMapper {
    /**
     * Whitelist for publicFlags: any calculation flag not in this set is removed from
     * ActivityCalc.flags.
     */
    val PUBLIC_FLAGS = setOf(
        "TIME_OVERLAP",
        "REPS_CAPPED",
        "RED_ZONE",
        "EXHAUSTED",
        "TOO_OLD",
        "DURATION_CAPPED",
    )
    /**
     * Codes that publicReason turns into "NONE", which also suppresses the penalty message in
     * toDetail.
     */
    private val HIDDEN_REASONS = setOf(
        "RPE_HABIT",
        "BODY_CAPPED",
        "RPE_CAPPED",
        "REPS_UNUSUAL",
    )
    /**
     * Serves both as the whitelist of stat keys kept in toDetail and as their display order.
     */
    private val STAT_ORDER = listOf("strength", "endurance", "flexibility", "focus", "agility")

    fun toPage(dto: ActivityPageDto, zone: ZoneId): HistoryPage {
        val items = dto.items.orEmpty().mapNotNull { toItem(it, zone) }
        // A cursor is kept only if it is non-blank and hasMore is not explicitly false, so a null
        // hasMore still allows paging to continue.
        val cursor = dto.nextCursor?.takeIf(String::isNotBlank)?.takeIf { dto.hasMore != false }
        return HistoryPage(items = items, nextCursor = cursor)
    }

    fun toSummary(
        dto: ActivitySummaryDto,
        group: HistoryGroup,
        stableVersion: Long,
        zone: ZoneId,
    ): HistorySummary {
        val rawTotals = dto.totals
        // A missing totals object yields HistoryTotals.EMPTY, while a present one with missing
        // fields defaults each count to 0.
        val totals = if (rawTotals == null) {
            HistoryTotals.EMPTY
        } else {
            HistoryTotals(
                activities = rawTotals.activities ?: 0,
                rewardedActivities = rawTotals.rewardedActivities ?: 0,
                minutes = rawTotals.minutes.minutes(),
                repetitions = rawTotals.repetitions ?: 0,
                xp = rawTotals.xp ?: 0,
                activeDays = rawTotals.activeDays ?: 0,
            )
        }

        // Rows whose type is missing or blank after trimming are dropped, and the rest keep the
        // server's order rather than being re-sorted.
        val typeRows = dto.byType.orEmpty().mapNotNull { row ->
            val type = row.type?.trim()?.uppercase()?.takeIf(String::isNotEmpty) ?: return@mapNotNull null
            HistoryTypeRow(
                type = type,
                typeName = row.typeName?.takeIf(String::isNotBlank)
                    ?: ActivityCatalog.fromStored(type).title,
                activities = row.activities ?: 0,
                minutes = row.minutes.minutes(),
                repetitions = row.repetitions ?: 0,
                xp = row.xp ?: 0,
                lastPerformedAt = Instants.parseOrNull(row.lastPerformedAt),
                lastLocalDate = Instants.parseOrNull(row.lastPerformedAt)?.atZone(zone)?.toLocalDate(),
            )
        }

        // Days whose date cannot be parsed are skipped, and the rest are ordered newest first.
        val dayRows = dto.byDay.orEmpty().mapNotNull { row ->
            val date = Instants.parseDateOrNull(row.localDate) ?: return@mapNotNull null
            HistoryDayRow(
                date = date,
                activities = row.activities ?: 0,
                minutes = row.minutes.minutes(),
                repetitions = row.repetitions ?: 0,
                xp = row.xp ?: 0,
            )
        }.sortedByDescending(HistoryDayRow::date)

        return HistorySummary(
            range = HistoryRange(
                from = Instants.parseDateOrNull(dto.range?.from),
                to = Instants.parseDateOrNull(dto.range?.to),
            ),
            group = group,
            totals = totals,
            byType = typeRows,
            byDay = dayRows,
            fetchedAt = stableVersion,
        )
    }

    fun toDetail(dto: ActivityDetailDto, zone: ZoneId): ActivityDetail? {
        // A non-blank server-provided local time overrides the one toItem derives from performedAt
        // and the zone.
        val localTime = dto.localTime?.takeIf(String::isNotBlank)
        // A detail with no usable id yields null, just as toItem does.
        val item = toItem(dto.asItem(), zone) ?: return null
        val stamped = if (localTime != null) item.copy(localTime = localTime) else item
        val calc = dto.calc?.let {
            ActivityCalc(
                formulaVersion = it.formulaVersion?.takeIf(String::isNotBlank),
                creditedMinutes = it.creditedMinutes,
                flags = publicFlags(it.flags),
            )
        }
        val penalty = dto.penalty
        // The nested penalty reason takes precedence over the top-level penaltyReason before the
        // code is filtered.
        val code = publicReason(penalty?.reason ?: dto.penaltyReason)
        return ActivityDetail(
            item = stamped,
            note = dto.note.orEmpty(),
            penaltyMessage = if (code != "NONE") (penalty?.message.orEmpty()) else "",
            statsDelta = (dto.statsDelta ?: emptyMap())
                .filterKeys(STAT_ORDER::contains)
                .toList()
                .sortedBy { STAT_ORDER.indexOf(it.first) }
                .map { StatDelta(it.first, it.second) },
            localTime = stamped.localTime,
            energySpent = dto.energy?.spent,
            calc = calc,
        )
    }

    /**
     * Only a missing or blank id drops an item, and missing type, times or counts are passed on as
     * is or defaulted.
     */
    fun toItem(dto: ActivityItemDto, zone: ZoneId): HistoryItem? {
        val id = dto.id?.takeIf(String::isNotBlank) ?: return null
        val type = dto.type?.trim()?.uppercase().orEmpty()
        return HistoryItem(
            id = id,
            clientActivityId = dto.clientActivityId?.takeIf(String::isNotBlank),
            type = type,
            typeName = dto.typeName?.takeIf(String::isNotBlank)
                ?: ActivityCatalog.fromStored(type).title,
            performedAt = Instants.parseOrNull(dto.performedAt),
            localDate = Instants.parseDateOrNull(dto.localDate),
            durationMin = dto.durationMin,
            durationSec = dto.durationSec,
            repetitions = dto.repetitions,
            rpe = dto.rpe,
            xp = dto.xpEarned ?: 0,
            penaltyReason = publicReason(dto.penaltyReason),
            hasNote = dto.hasNote == true,
            isLocal = false,
            localTime = localTime(Instants.parseOrNull(dto.performedAt), zone),
        )
    }

    /**
     * Formats the local time as zero-padded 24-hour "HH:mm", for example 9:05 PM gives "21:05". A
     * null instant gives null.
     */
    fun localTime(instant: Instant?, zone: ZoneId): String? =
        instant?.atZone(zone)?.toLocalTime()?.let { "%02d:%02d".format(it.hour, it.minute) }

    // Internal or empty reason codes are reported as "NONE".
    fun publicReason(raw: String?): String {
        val code = raw?.trim()?.uppercase()?.takeIf(String::isNotEmpty) ?: return "NONE"
        return code.takeIf { it !in HIDDEN_REASONS } ?: "NONE"
    }

    /**
     * Values are trimmed and uppercased before matching, and duplicates are removed in first-seen
     * order, for example [" red_zone", "RED_ZONE", "X"] gives ["RED_ZONE"].
     */
    fun publicFlags(raw: List<String>?): List<String> =
        (raw.orEmpty()).map { it.trim().uppercase() }.filter { it in PUBLIC_FLAGS }.distinct()

    /**
     * Builds a list item from a stored entity, with its id also used as the client id and with
     * sync status resolved against connectivity.
     */
    fun fromLocal(entity: ActivityEntity, zone: ZoneId, connected: Boolean): HistoryItem {
        val spec = ActivityCatalog.fromStored(entity.activityType)
        val performedAt = Instant.ofEpochMilli(entity.timestamp)
        val syncStatus = DisplaySyncStatus.of(entity.syncStatus, connected)
        return HistoryItem(
            id = entity.id,
            clientActivityId = entity.id,
            type = spec.api.takeIf { it != "UNKNOWN" } ?: entity.activityType,
            typeName = spec.title,
            performedAt = performedAt,
            localDate = performedAt.atZone(zone).toLocalDate(),
            durationMin = entity.durationMin.takeIf { spec.measure != Measure.REPS && it > 0 },
            durationSec = entity.durationSec,
            repetitions = entity.repetitions.takeIf { spec.measure == Measure.REPS && it > 0 },
            rpe = entity.rpe.takeIf { it > 0 },
            xp = entity.earnedXp.coerceAtLeast(0).takeIf { syncStatus == SyncStatus.SYNCED },
            previewXp = entity.previewXp,
            hasNote = entity.notes.isNotBlank(),
            isLocal = true,
            syncStatus = syncStatus,
            penaltyReason = entity.penaltyReason?.takeIf(String::isNotBlank) ?: HistoryItem.PENALTY_NONE,
            localTime = localTime(performedAt, zone),
        )
    }

    /**
     * Only SYNCED items count. Range bounds are inclusive, and a null bound leaves that side open.
     */
    fun localSummary(
        items: List<HistoryItem>,
        range: HistoryRange,
        group: HistoryGroup,
    ): HistorySummary {
        val rows = items.filter {
            it.syncStatus == SyncStatus.SYNCED &&
                (it.localDate == null || (
                    (range.from == null || !it.localDate.isBefore(range.from)) &&
                        (range.to == null || !it.localDate.isAfter(range.to))
                    ))
        }
        // Each row takes its name from the group's first item and is ordered by activity count
        // descending, then by name.
        val typeRows = rows.groupBy(HistoryItem::type).map { (type, items) ->
            HistoryTypeRow(
                type = type,
                typeName = items.first().typeName,
                activities = items.size,
                minutes = items.sumOf(::localSummaryMinutesOf),
                repetitions = items.sumOf { it.repetitions ?: 0 },
                xp = items.sumOf { it.xp ?: 0 },
                lastPerformedAt = items.maxByOrNull { it.performedAt ?: Instant.EPOCH }?.performedAt,
                lastLocalDate = items.maxByOrNull { it.performedAt ?: Instant.EPOCH }?.localDate,
            )
        }.sortedWith(compareByDescending(HistoryTypeRow::activities).thenBy(HistoryTypeRow::typeName))
        val dayRows = rows.filter { it.localDate != null }.groupBy { it.localDate!! }.map { (date, items) ->
            HistoryDayRow(
                date = date,
                activities = items.size,
                minutes = items.sumOf(::localSummaryMinutesOf),
                repetitions = items.sumOf { it.repetitions ?: 0 },
                xp = items.sumOf { it.xp ?: 0 },
            )
        }.sortedByDescending(HistoryDayRow::date)
        return HistorySummary(
            range = range,
            group = group,
            totals = HistoryTotals(
                activities = rows.size,
                rewardedActivities = rows.count { (it.xp ?: 0) > 0 },
                minutes = rows.sumOf(::localSummaryMinutesOf),
                repetitions = rows.sumOf { it.repetitions ?: 0 },
                xp = rows.sumOf { it.xp ?: 0 },
                activeDays = dayRows.size,
            ),
            byType = typeRows,
            byDay = dayRows,
            fetchedAt = 0L,
        )
    }

    /**
     * Wraps fromLocal with the raw note and the preview energy, and calc and stats deltas are not
     * filled in for local entries.
     */
    fun localDetail(entity: ActivityEntity, zone: ZoneId, connected: Boolean): ActivityDetail {
        val item = fromLocal(entity, zone, connected)
        return ActivityDetail(
            item = item,
            note = entity.notes,
            localTime = item.localTime,
            energySpent = entity.previewEnergy,
        )
    }

    /**
     * Rounds to the nearest minute, for example 12.5 gives 13 and 2.4 gives 2, and null or NaN
     * gives 0.
     */
    private fun Double?.minutes(): Int = this?.takeIf { !it.isNaN() }?.roundToInt() ?: 0

    /**
     * Prefers whole minutes and falls back to converting seconds through the catalog, counting 0
     * when neither is present.
     */
    private fun localSummaryMinutesOf(item: HistoryItem): Int =
        item.durationMin ?: item.durationSec?.let(ActivityCatalog::minutesForSeconds) ?: 0
}
