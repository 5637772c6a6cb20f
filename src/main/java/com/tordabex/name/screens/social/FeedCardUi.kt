package com.tordabex.name.screens.social

import com.tordabex.name.domain.model.FeedKind
import com.tordabex.name.domain.model.PlayerCard

/** Display-ready model for one feed card. */
data class FeedCardUi(
    val key: String,
    val eventId: Long,
    val groupedIds: ArrayList<Long>,
    val kind: FeedKind,
    val actor: PlayerCard,
    val isMe: Boolean,
    val text: String,
    val detail: String?,
    val dateLabel: String?,
    val art: FeedArt?,
    val respectCount: Int,
    val respectedByMe: Boolean,
    val respectEnabled: Boolean,
    val ownRespectsText: String?,
)
