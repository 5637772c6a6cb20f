/*
 * Wraps a quest preview's rewards; only XP is read from JSON.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class EventQuestPreviewRewardsDto(
    @SerializedName("xp") val xp: Int? = null
)
