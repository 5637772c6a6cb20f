/*
 * One feed entry: who acted, what kind of entry it is, its payload and its respect state for the
 * viewer.
 */
package com.tordabex.name.domain.model

import java.time.LocalDate

data class FeedItem(
    val id: Long,
    val kind: FeedKind,
    val createdDate: LocalDate?,
    val actor: PlayerCard,
    val isMe: Boolean,
    val payload: FeedPayload,
    val respectCount: Int,
    val respectedByMe: Boolean,
    val canRespect: Boolean,
)
