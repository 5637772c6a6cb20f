/*
 * Gson request body whose ids share the Long type of InboxItemDto.id, with all as a separate
 * optional Boolean.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class InboxReadRequest(
    @SerializedName("ids") val ids: List<Long>? = null,
    @SerializedName("all") val all: Boolean? = null
)
