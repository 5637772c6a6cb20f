/*
 * Describes one entry of a summary's by_type list, pairing a type code and display name with that
 * type's counts.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * lastPerformedAt is kept as a raw String and is never parsed as a date here, and any absent key
 * decodes to null.
 */
data class ActivityTypeSummaryDto(
    @SerializedName("type") val type: String? = null,
    @SerializedName("type_name") val typeName: String? = null,
    @SerializedName("activities") val activities: Int? = null,
    @SerializedName("minutes") val minutes: Double? = null,
    @SerializedName("repetitions") val repetitions: Int? = null,
    @SerializedName("xp") val xp: Int? = null,
    @SerializedName("last_performed_at") val lastPerformedAt: String? = null,
)
