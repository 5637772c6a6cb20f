/*
 * Reply to a profile update, where updated_at is the one required value; energy, cosmetics, body
 * rules, patch details and both flags are optional, so callers must handle null.
 */
package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.CosmeticsDto
import com.tordabex.name.data.remote.dto.EnergyDto
import com.google.gson.annotations.SerializedName

data class UpdateProfileResponse(
    @SerializedName("updated_at") val updatedAt: String,
    @SerializedName("energy") val energy: EnergyDto? = null,
    @SerializedName("cosmetics") val cosmetics: CosmeticsDto? = null,
    @SerializedName("class_selected") val classSelected: Boolean? = null,
    @SerializedName("body_rules") val bodyRules: BodyRulesDto? = null,
    @SerializedName("quests_changed") val questsChanged: Boolean? = null,
    @SerializedName("details") val details: ProfilePatchDetailsDto? = null,
)
