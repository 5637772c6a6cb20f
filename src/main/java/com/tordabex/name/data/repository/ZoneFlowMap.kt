/*
 * Maps a flow of nullable user entities to zone IDs, doing the conversion lazily each time the
 * flow is collected.
 */
package com.tordabex.name.data.repository

import com.tordabex.name.database.entities.UserEntity
import java.time.ZoneId
import kotlinx.coroutines.flow.Flow

internal class ZoneFlowMap(
    private val flow: Flow<UserEntity?>,
    private val repository: HistoryRepository,
) : Flow<ZoneId> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<ZoneId>) {
        // Each upstream value yields exactly one emitted zone, in the same order.
        flow.collect(ZoneFlowMapCollector(collector, repository))
    }
}
