/*
 * Models a showcase payload mapped from snake_case keys: a visibility flag, unlocked and total
 * counts, and its items, all nullable.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class ShowcaseDto(
    @SerializedName("visible")        val visible: Boolean? = null,
    @SerializedName("unlocked_count") val unlockedCount: Int? = null,
    @SerializedName("total_count")    val totalCount: Int? = null,
    @SerializedName("items")          val items: List<ShowcaseItemDto>? = null,
)
