/*
 * Gson model of one activity record that maps snake_case JSON keys to Kotlin properties. Every
 * property is nullable and defaults to null, so any key missing from the JSON leaves that property
 * null.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class ActivityItemDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("client_activity_id") val clientActivityId: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("type_name") val typeName: String? = null,
    @SerializedName("performed_at") val performedAt: String? = null,
    @SerializedName("synced_at") val syncedAt: String? = null,
    @SerializedName("local_date") val localDate: String? = null,
    @SerializedName("duration_min") val durationMin: Int? = null,
    @SerializedName("duration_sec") val durationSec: Int? = null,
    @SerializedName("repetitions") val repetitions: Int? = null,
    @SerializedName("rpe") val rpe: Int? = null,
    @SerializedName("xp_earned") val xpEarned: Int? = null,
    @SerializedName("penalty_reason") val penaltyReason: String? = null,
    @SerializedName("has_note") val hasNote: Boolean? = null
)
