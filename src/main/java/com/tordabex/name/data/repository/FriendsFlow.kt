package com.tordabex.name.data.repository

import com.tordabex.name.database.entities.FriendEntity
import com.tordabex.name.domain.model.Friend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class FriendsFlow(
    private val upstream: Flow<List<FriendEntity>>,
    private val repository: SocialRepository
) : Flow<List<Friend>> {
    override suspend fun collect(collector: FlowCollector<List<Friend>>) = upstream.collect(FriendsMapCollector(collector, repository))
}
