/*
 * Maps a JSON user object into Kotlin properties through Gson, nesting the xp object as HomeXpDto
 * and the cosmetics object as CosmeticsDto.
 */
package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.CosmeticsDto
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so any key missing from the JSON stays null.
 */
data class HomeUserDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("username") val username: String? = null,
    @SerializedName("character_class") val characterClass: String? = null,
    @SerializedName("class_selected") val classSelected: Boolean? = null,
    @SerializedName("level") val level: Int? = null,
    @SerializedName("xp") val xp: HomeXpDto? = null,
    @SerializedName("cosmetics") val cosmetics: CosmeticsDto? = null
)
