/*
 * Holds the home-screen data that Gson parses from JSON: server time, day, user, today's totals,
 * energy, banner, quests, badges and app update, each in its own type.
 */
package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.DayDto
import com.tordabex.name.data.remote.dto.EnergyDto
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so any key missing from the JSON leaves that section null.
 */
data class HomeDto(
    @SerializedName("server_time")
    val serverTime: String? = null,
    @SerializedName("day")
    val day: DayDto? = null,
    @SerializedName("user")
    val user: HomeUserDto? = null,
    @SerializedName("today")
    val today: HomeTodayDto? = null,
    @SerializedName("energy")
    val energy: EnergyDto? = null,
    @SerializedName("banner")
    val banner: HomeBannerDto? = null,
    @SerializedName("quests")
    val quests: HomeQuestsDto? = null,
    @SerializedName("badges")
    val badges: HomeBadgesDto? = null,
    @SerializedName("app_update")
    val appUpdate: HomeAppUpdateDto? = null
)
