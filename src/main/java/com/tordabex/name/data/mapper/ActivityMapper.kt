/*
 * Converts activity data between the domain Activity, the local ActivityEntity row and the network
 * DTOs, and turns server replies back into domain results. On the way out, domainToEntity and the
 * two submit builders all derive minutes from seconds when seconds are present. On the way back,
 * entityToDomain turns the zeros and blanks that domainToEntity writes into nulls. The single and
 * batch response mappers share private helpers for user state, penalties and per-item status. The
 * object holds no mutable state, so its functions can be called in any order.
 */
package com.tordabex.name.data.mapper

import com.tordabex.name.activity.ActivityCatalog
import com.tordabex.name.data.mapper.v2.AchievementV2Mapper
import com.tordabex.name.data.mapper.v2.EnergyMapper
import com.tordabex.name.data.mapper.v2.ItemMapper
import com.tordabex.name.data.remote.dto.AchievementDto
import com.tordabex.name.data.remote.dto.ActivityResponseDto
import com.tordabex.name.data.remote.dto.ActivitySubmitDto
import com.tordabex.name.data.remote.dto.BatchActivityDto
import com.tordabex.name.data.remote.dto.BatchActivityResponseDto
import com.tordabex.name.data.remote.dto.BatchActivityResultDto
import com.tordabex.name.data.remote.dto.PenaltyInfoDto
import com.tordabex.name.data.remote.dto.UserStateDto
import com.tordabex.name.database.entities.ActivityEntity
import com.tordabex.name.domain.model.Achievement
import com.tordabex.name.domain.model.Activity
import com.tordabex.name.domain.model.ActivityResult
import com.tordabex.name.domain.model.ActivityType
import com.tordabex.name.domain.model.BatchSyncResult
import com.tordabex.name.domain.model.CharacterClass
import com.tordabex.name.domain.model.DailyLimits
import com.tordabex.name.domain.model.PenaltyInfo
import com.tordabex.name.domain.model.SingleActivitySyncResult
import com.tordabex.name.domain.model.SyncResultStatus
import com.tordabex.name.domain.model.SyncStatus
import com.tordabex.name.domain.model.User
import com.tordabex.name.domain.model.UserStats
import com.tordabex.name.domain.model.XpProgress
import java.time.Instant
import java.time.format.DateTimeFormatter

object ActivityMapper {

    /**
     * ISO_INSTANT prints the instant in UTC with a trailing Z; the same formatter serves both the
     * single and the batch submit DTOs.
     */
    private val isoFormatter = DateTimeFormatter.ISO_INSTANT

    /**
     * Nullable domain fields become non-null column defaults (0 or an empty string), and source is
     * always "manual". isSynced is true only for SYNCED, and serverActivityId is left null here.
     * durationSec is used for minutes whenever it is non-null, even when it is zero; otherwise
     * durationMin is used, then 0.
     */
    fun domainToEntity(domain: Activity, userId: String): ActivityEntity {
        return ActivityEntity(
            id = domain.id,
            userId = userId,
            activityType = domain.type.apiValue,
            durationMin = domain.durationSec?.let { ActivityCatalog.minutesForSeconds(it) }
                ?: domain.durationMin ?: 0,
            durationSec = domain.durationSec,
            repetitions = domain.repetitions ?: 0,
            rpe = domain.rpe,
            timestamp = domain.clientTimestamp.toEpochMilli(),
            source = "manual",
            notes = domain.note.orEmpty(),
            isSynced = domain.syncStatus == SyncStatus.SYNCED,
            syncStatus = SyncStatus.fromStored(domain.syncStatus.name).name,
            earnedXp = domain.xpAwarded ?: 0,
            penaltyReason = domain.penaltyReason,
            serverActivityId = null,
            previewXp = domain.previewXp,
            previewEnergy = domain.previewEnergy,
        )
    }

    /**
     * Builds the body for submitting one activity; duration minutes come from wireDurationMin, so
     * they agree with the batch path.
     */
    fun domainToSubmitDto(domain: Activity): ActivitySubmitDto {
        return ActivitySubmitDto(
            type = domain.type.apiValue,
            durationMin = wireDurationMin(domain),
            durationSec = domain.durationSec,
            repetitions = domain.repetitions,
            rpe = domain.rpe,
            clientTimestamp = isoFormatter.format(domain.clientTimestamp),
            note = domain.note,
        )
    }

    /**
     * Same fields as the single submit, plus tempId set to the local id, which the server echoes
     * back in each batch result so that results can be matched to local rows.
     */
    fun domainToBatchDto(domain: Activity): BatchActivityDto {
        return BatchActivityDto(
            tempId = domain.id,
            type = domain.type.apiValue,
            durationMin = wireDurationMin(domain),
            durationSec = domain.durationSec,
            repetitions = domain.repetitions,
            rpe = domain.rpe,
            clientTimestamp = isoFormatter.format(domain.clientTimestamp),
            note = domain.note,
        )
    }

    /**
     * Effective wire `durationMin`: the catalogue-rounded value derived from
     * [Activity.durationSec] when it is positive, else the stored
     * [Activity.durationMin].
     */
    private fun wireDurationMin(domain: Activity): Int? {
        // A zero or negative durationSec counts as absent here, so an activity with durationSec =
        // 0 and durationMin = 5 sends 5.
        val sec = domain.durationSec?.takeIf { it > 0 }
        return if (sec != null) ActivityCatalog.minutesForSeconds(sec) else domain.durationMin
    }

    fun entityToDomain(entity: ActivityEntity): Activity {
        // The stored string is first resolved through the catalogue, then matched to the enum by
        // apiValue. A string unknown to the catalogue, or a spec with no matching enum entry,
        // falls back to WALKING.
        val type = ActivityCatalog.byApi(entity.activityType)?.let { spec ->
            ActivityType.entries.firstOrNull { it.apiValue == spec.api }
        } ?: ActivityType.WALKING
        // Zeros and blank notes become null, which undoes the defaults written by domainToEntity.
        // A real earnedXp of 0 also reads back as a null xpAwarded.
        return Activity(
            id = entity.id,
            type = type,
            durationMin = entity.durationMin.takeIf { it > 0 },
            durationSec = entity.durationSec?.takeIf { it > 0 },
            repetitions = entity.repetitions.takeIf { it > 0 },
            rpe = entity.rpe,
            note = entity.notes.takeIf { it.isNotBlank() },
            clientTimestamp = Instant.ofEpochMilli(entity.timestamp),
            syncStatus = SyncStatus.fromStored(entity.syncStatus),
            xpAwarded = entity.earnedXp.takeIf { it > 0 },
            penaltyReason = entity.penaltyReason,
            previewXp = entity.previewXp,
            previewEnergy = entity.previewEnergy,
        )
    }

    /**
     * Maps the reply to a single submit; an absent achievement list becomes an empty list.
     */
    fun responseDtoToDomain(dto: ActivityResponseDto): ActivityResult {
        // Stat deltas arrive as strings; "1.5" becomes 1.5, while an unparseable value such as
        // "abc" becomes 0.0 instead of throwing.
        return ActivityResult(
            xpAwarded = dto.xpAwarded,
            statsDelta = dto.statsDelta.mapValues { (_, v) ->
                v.toDoubleOrNull() ?: 0.0
            },
            penaltyInfo = penaltyDtoToDomain(dto.penaltyInfo),
            newUserState = userStateDtoToDomain(dto.newUserState),
            newAchievements = dto.newAchievements.orEmpty().map { achievementDtoToDomain(it) },
        )
    }

    /**
     * The same newAchievements list is mapped twice, into two different domain shapes. The energy
     * snapshot is read from newUserState and not from a separate top-level field.
     */
    fun batchResponseDtoToDomain(dto: BatchActivityResponseDto): BatchSyncResult {
        return BatchSyncResult(
            processedCount = dto.processedCount,
            totalXpAwarded = dto.totalXpAwarded,
            results = dto.results.map { batchResultDtoToDomain(it) },
            newUserState = userStateDtoToDomain(dto.newUserState),
            newAchievements = dto.newAchievements.orEmpty().map { achievementDtoToDomain(it) },
            unlockedAchievements = dto.newAchievements.orEmpty().map { AchievementV2Mapper.fromUnlocked(it) },
            itemsAwarded = dto.itemsAwarded.orEmpty().map { ItemMapper.toItemRef(it) },
            questsChanged = dto.questsChanged,
            energy = EnergyMapper.toSnapshot(dto.newUserState.energy),
        )
    }

    private fun batchResultDtoToDomain(dto: BatchActivityResultDto): SingleActivitySyncResult {
        // Matching ignores case, so "OK" and "Success" give SUCCESS and "Rejected" gives REJECTED;
        // any other value, such as "pending", becomes ERROR.
        return SingleActivitySyncResult(
            tempId = dto.tempId,
            status = when (dto.status.lowercase()) {
                "success", "ok" -> SyncResultStatus.SUCCESS
                "rejected" -> SyncResultStatus.REJECTED
                else -> SyncResultStatus.ERROR
            },
            xp = dto.xp,
            penalty = dto.penalty,
            errorMessage = dto.errorMessage,
            penaltyReason = dto.penaltyReason,
        )
    }

    private fun penaltyDtoToDomain(dto: PenaltyInfoDto): PenaltyInfo? {
        // Returns null only when there is no reduction (factor at or above 1.0) and no reason. A
        // factor of 1.0 with reason "x", or 0.5 with a blank reason, still yields a PenaltyInfo.
        if (dto.factor >= 1.0 && dto.reason.isBlank()) return null
        return PenaltyInfo(
            factor = dto.factor,
            reason = dto.reason,
            message = dto.message,
        )
    }

    /**
     * Shared by both response mappers to rebuild the user from the server's state block.
     */
    private fun userStateDtoToDomain(dto: UserStateDto): User {
        // A missing character class is passed to fromString as "WARRIOR". Each stat string that
        // fails to parse becomes 10.0.
        return User(
            id = dto.id,
            username = dto.username,
            characterClass = CharacterClass.fromString(dto.characterClass ?: "WARRIOR"),
            level = dto.level,
            xp = XpProgress(
                current = dto.xp.current,
                nextLevelThreshold = dto.xp.nextLevelThreshold,
            ),
            stats = UserStats(
                strength = dto.stats.strength.toDoubleOrNull() ?: 10.0,
                endurance = dto.stats.endurance.toDoubleOrNull() ?: 10.0,
                flexibility = dto.stats.flexibility.toDoubleOrNull() ?: 10.0,
                focus = dto.stats.focus.toDoubleOrNull() ?: 10.0,
                agility = dto.stats.agility.toDoubleOrNull() ?: 10.0,
            ),
            limits = DailyLimits(
                dailyXpAccumulated = dto.limits.dailyXpAccumulated,
                dailyXpCap = dto.limits.dailyXpCap,
                activitiesToday = dto.limits.activitiesToday,
            ),
        )
    }

    /**
     * Public because both response mappers use it; it copies every field unchanged.
     */
    fun achievementDtoToDomain(dto: AchievementDto): Achievement {
        return Achievement(
            id = dto.id,
            title = dto.title,
            description = dto.description,
            iconUrl = dto.iconUrl,
            rarity = dto.rarity,
        )
    }
}
