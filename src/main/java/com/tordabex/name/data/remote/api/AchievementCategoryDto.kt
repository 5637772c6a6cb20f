/*
 * Gson-mapped achievement category whose id and title stay null when absent from the JSON.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class AchievementCategoryDto(
    @SerializedName("id")    val id: String? = null,
    @SerializedName("title") val title: String? = null,
)
