/*
 * Converts activities between the domain Activity model and the legacy ActivityLog record, in both
 * directions. domainToLegacy renames three API type values to their legacy spellings before
 * looking up the legacy enum, and missing numbers become 0 and a missing note an empty string.
 * legacyToDomain turns those zero and blank values back into nulls and marks every result PENDING.
 */
package com.tordabex.name.data.mapper

import com.tordabex.name.data.ActivityLog
import com.tordabex.name.data.ActivityType
import com.tordabex.name.domain.model.Activity
import com.tordabex.name.domain.model.SyncStatus
import java.time.Instant

/**
 * Mapper for converting between legacy ActivityLog and domain Activity model.
 */
object LegacyActivityMapper {

    // Type mapping from API values to legacy enum
    private val DOMAIN_TO_LEGACY = mapOf(
        "PUSH_UPS" to "PUSHUPS",
        "PULL_UPS" to "PULLUPS",
        "PLANK" to "PLANKS"
    )

    /**
     * Convert list of domain Activities to legacy ActivityLogs.
     */
    fun domainListToLegacy(activities: List<Activity>, userId: String): List<ActivityLog> {
        // Each activity is converted with the same userId, and the output keeps the input order
        // and size.
        return activities.map { domainToLegacy(it, userId) }
    }

    /**
     * Convert domain Activity to legacy ActivityLog.
     */
    fun domainToLegacy(activity: Activity, userId: String): ActivityLog {
        // For example, PUSH_UPS becomes PUSHUPS, while a value with no entry in the table is
        // passed through unchanged.
        val legacyType = DOMAIN_TO_LEGACY[activity.type.apiValue] ?: activity.type.apiValue

        return ActivityLog(
            id = activity.id,
            userId,
            activityType = try {
                // valueOf throws when no constant has exactly this name, and the catch then falls
                // back to WALKING instead of failing the conversion.
                ActivityType.valueOf(legacyType)
            } catch (e: Exception) {
                ActivityType.WALKING
            },
            durationMin = activity.durationMin ?: 0,
            repetitions = activity.repetitions ?: 0,
            rpe = activity.rpe,
            timestamp = activity.clientTimestamp.toEpochMilli(),
            "manual",
            earnedXp = activity.xpAwarded ?: 0,
            notes = activity.note ?: "",
            false
        )
    }

    /**
     * Convert legacy ActivityLog to domain Activity.
     */
    fun legacyToDomain(activityLog: ActivityLog): Activity {
        // A stored 0 or blank note is read as no value, so nulls written out by domainToLegacy
        // come back as nulls.
        return Activity(
            id = activityLog.id,
            type = com.tordabex.name.domain.model.ActivityType.fromApiValue(activityLog.activityType.name)
                ?: com.tordabex.name.domain.model.ActivityType.WALKING,
            durationMin = activityLog.durationMin.takeIf { it > 0 },
            repetitions = activityLog.repetitions.takeIf { it > 0 },
            rpe = activityLog.rpe,
            note = activityLog.notes.takeIf { it.isNotBlank() },
            clientTimestamp = Instant.ofEpochMilli(activityLog.timestamp),
            SyncStatus.PENDING,
            xpAwarded = activityLog.earnedXp.takeIf { it > 0 },
            null
        )
    }
}
