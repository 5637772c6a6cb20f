/*
 * Gson reply with updated and unseen_count integers, each left null when the server omits it.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class AchievementsSeenResponse(
    @SerializedName("updated")      val updated: Int? = null,
    @SerializedName("unseen_count") val unseenCount: Int? = null,
)
