/*
 * Immutable record of one friend request; source and creation date may be null.
 */
package com.tordabex.name.domain.model

import java.time.LocalDate

data class FriendRequest(
    val id: String,
    val direction: RequestDirection,
    val user: PlayerCard,
    val source: String?,
    val createdDate: LocalDate?,
)
