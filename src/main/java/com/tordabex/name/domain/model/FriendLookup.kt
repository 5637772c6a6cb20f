/*
 * Immutable value pairing a user's identity, avatar class and lookup relation.
 */
package com.tordabex.name.domain.model

import com.tordabex.name.data.AvatarClass

data class FriendLookup(
    val userId: String,
    val username: String,
    val characterClass: AvatarClass,
    val relation: LookupRelation,
)
