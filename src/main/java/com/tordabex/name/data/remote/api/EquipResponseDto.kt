/*
 * Parsed equip reply carrying a slot map and cosmetics; both are nullable, so callers must handle
 * either missing.
 */
package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.CosmeticsDto
import com.google.gson.annotations.SerializedName

data class EquipResponseDto(
    @SerializedName("equipped")
    val equipped: Map<String, String>? = null,
    @SerializedName("cosmetics")
    val cosmetics: CosmeticsDto? = null,
)
