package com.tordabex.name.data.repository

import com.tordabex.name.data.mapper.v2.SocialMapper
import com.tordabex.name.database.entities.FriendEntity
import com.tordabex.name.domain.model.Friend
import kotlinx.coroutines.flow.FlowCollector

private class FriendsMapCollector(
    private val collector: FlowCollector<List<Friend>>,
    private val repository: SocialRepository
) : FlowCollector<List<FriendEntity>> {
    override suspend fun emit(value: List<FriendEntity>) =
        collector.emit(value.map { entity -> SocialMapper.friendFromEntity(entity, repository.gson) })
}
