/*
 * Gson maps one activity's detail JSON onto these nullable fields, each defaulting to null, so a
 * key missing from the response leaves its field null. Three nested DTOs cover the penalty, energy
 * and calc objects, and statsDelta keeps string keys and string values. asItem narrows a detail
 * into the list item shape for code that handles list entries.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * asItem copies only the fourteen fields the two shapes share. Note, penalty, statsDelta,
 * localTime, utcOffsetMin, energy and calc are dropped, so an item built this way cannot be turned
 * back into a full detail.
 */
data class ActivityDetailDto(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("client_activity_id")
    val clientActivityId: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("type_name")
    val typeName: String? = null,

    @SerializedName("performed_at")
    val performedAt: String? = null,

    @SerializedName("synced_at")
    val syncedAt: String? = null,

    @SerializedName("local_date")
    val localDate: String? = null,

    @SerializedName("duration_min")
    val durationMin: Int? = null,

    @SerializedName("duration_sec")
    val durationSec: Int? = null,

    @SerializedName("repetitions")
    val repetitions: Int? = null,

    @SerializedName("rpe")
    val rpe: Int? = null,

    @SerializedName("xp_earned")
    val xpEarned: Int? = null,

    @SerializedName("penalty_reason")
    val penaltyReason: String? = null,

    @SerializedName("has_note")
    val hasNote: Boolean? = null,

    @SerializedName("note")
    val note: String? = null,

    @SerializedName("penalty")
    val penalty: ActivityPenaltyDto? = null,

    @SerializedName("stats_delta")
    val statsDelta: Map<String, String>? = null,

    @SerializedName("local_time")
    val localTime: String? = null,

    @SerializedName("utc_offset_min")
    val utcOffsetMin: Int? = null,

    @SerializedName("energy")
    val energy: ActivityEnergyDto? = null,

    @SerializedName("calc")
    val calc: ActivityCalcDto? = null
) {
    /** Converts this detail into the list item shape. */
    fun asItem(): ActivityItemDto = ActivityItemDto(
        id = id,
        clientActivityId = clientActivityId,
        type = type,
        typeName = typeName,
        performedAt = performedAt,
        syncedAt = syncedAt,
        localDate = localDate,
        durationMin = durationMin,
        durationSec = durationSec,
        repetitions = repetitions,
        rpe = rpe,
        xpEarned = xpEarned,
        penaltyReason = penaltyReason,
        hasNote = hasNote
    )
}
