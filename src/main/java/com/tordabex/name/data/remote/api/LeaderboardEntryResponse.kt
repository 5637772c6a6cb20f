/*
 * Gson fills one ranked row; only character_class differs from its Kotlin property name.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class LeaderboardEntryResponse(
    val rank: Int,
    val username: String,
    @SerializedName("character_class")
    val characterClass: String,
    val level: Int,
    val score: Int
)
