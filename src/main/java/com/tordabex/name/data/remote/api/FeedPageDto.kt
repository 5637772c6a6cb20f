/*
 * Holds one page of feed items plus a nextBeforeId cursor, either of which may be null.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class FeedPageDto(
    @SerializedName("items") val items: List<FeedItemDto>? = null,
    @SerializedName("next_before_id") val nextBeforeId: Long? = null
)
