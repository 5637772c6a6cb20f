/*
 * One page of feed items with nextBeforeId, which may be null.
 */
package com.tordabex.name.domain.model

data class FeedPage(
    val items: List<FeedItem>,
    val nextBeforeId: Long?,
)
