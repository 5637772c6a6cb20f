/*
 * Holds an unlocked quest's template id, title and category; any key absent from the JSON stays
 * null.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class UnlockedQuestDto(
    @SerializedName("template_id") val templateId: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("category") val category: String? = null,
)
