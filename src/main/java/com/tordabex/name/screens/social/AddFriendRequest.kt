package com.tordabex.name.screens.social

import com.tordabex.name.domain.model.FriendRequestSource

/**
 * A pending friend request. Either [nickname] or [code] may be null. [source] defaults to CODE
 * when a code is given, otherwise to NICKNAME.
 */
data class AddFriendRequest(
    val nickname: String? = null,
    val code: String? = null,
    val source: FriendRequestSource = if (code != null) FriendRequestSource.CODE
        else FriendRequestSource.NICKNAME,
)
