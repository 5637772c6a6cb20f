/*
 * Sums up quests for the home screen: how many are active, how many are ready to claim, and which
 * comes next.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class HomeQuestsDto(
    @SerializedName("active")
    val active: Int? = null,
    @SerializedName("ready_to_claim")
    val readyToClaim: Int? = null,
    @SerializedName("next")
    val next: HomeNextQuestDto? = null
)
