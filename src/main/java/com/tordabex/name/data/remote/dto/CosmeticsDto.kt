package com.tordabex.name.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Cosmetic slots: frame, title, background and badges.
 */
data class CosmeticsDto(
    @SerializedName("frame") val frame: CosmeticRefDto? = null,
    @SerializedName("title") val title: CosmeticRefDto? = null,
    @SerializedName("background") val background: CosmeticRefDto? = null,
    @SerializedName("badges") val badges: List<CosmeticRefDto>? = null,
    @SerializedName("badge") val badge: CosmeticRefDto? = null,
)
