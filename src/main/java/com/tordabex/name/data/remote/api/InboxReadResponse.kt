/*
 * Maps a JSON reply holding an updated count and an unread total, both nullable integers like
 * InboxPageDto.unreadCount.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class InboxReadResponse(
    @SerializedName("updated") val updated: Int? = null,
    @SerializedName("unread_count") val unreadCount: Int? = null
)
