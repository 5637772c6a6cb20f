/*
 * Converts each database user entity to a home local user through the mapper and forwards it to
 * the wrapped collector.
 */
package com.tordabex.name.data.repository

import com.tordabex.name.data.mapper.v2.HomeMapper
import com.tordabex.name.database.entities.UserEntity
import com.tordabex.name.domain.model.HomeLocalUser
import kotlinx.coroutines.flow.FlowCollector

internal class LocalUserMapCollector(
    private val collector: FlowCollector<HomeLocalUser?>,
) : FlowCollector<UserEntity?> {
    override suspend fun emit(value: UserEntity?) {
        // Null passes through unmapped.
        collector.emit(value?.let(HomeMapper::localUser))
    }
}
