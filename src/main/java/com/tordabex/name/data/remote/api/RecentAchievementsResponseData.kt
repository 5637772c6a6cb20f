/*
 * Holds recent user achievements and an unseen count, both left null when the JSON omits them.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class RecentAchievementsResponseData(
    @SerializedName("achievements") val achievements: List<UserAchievementDto>? = null,
    @SerializedName("unseen_count") val unseenCount: Int? = null
)
