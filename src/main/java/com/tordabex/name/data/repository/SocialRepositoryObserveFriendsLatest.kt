package com.tordabex.name.data.repository

import com.tordabex.name.database.entities.FriendEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

// Without a user id there are no friends to observe.
private suspend fun FlowCollector<List<FriendEntity>>.observeFriendsLatest(
    repository: SocialRepository,
    userId: String?
) = emitAll(
    userId?.let { id -> repository.friendDao.observe(id, "FRIEND") } ?: flowOf(
        emptyList()
    )
)
