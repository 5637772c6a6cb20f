package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * Body modification rules remaining for this character, plus any
 * pending attribute changes.
 */
data class BodyRulesDto(
    @SerializedName("sex_changes_left")        val sexChangesLeft: Int? = null,
    @SerializedName("birth_year_changes_left") val birthYearChangesLeft: Int? = null,
    /** When the next height credit unlocks. */
    @SerializedName("height_next_credit_from") val heightNextCreditFrom: String? = null,
    @SerializedName("pending")                 val pending: List<PendingBodyChangeDto>? = null,
)
