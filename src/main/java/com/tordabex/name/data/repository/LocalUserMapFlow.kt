/*
 * Presents a flow of user entities as a flow of home local users; each collection runs the
 * upstream through a new mapping collector.
 */
package com.tordabex.name.data.repository

import com.tordabex.name.database.entities.UserEntity
import com.tordabex.name.domain.model.HomeLocalUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LocalUserMapFlow(
    private val upstream: Flow<UserEntity?>,
) : Flow<HomeLocalUser?> {
    override suspend fun collect(collector: FlowCollector<HomeLocalUser?>) {
        upstream.collect(LocalUserMapCollector(collector))
    }
}
