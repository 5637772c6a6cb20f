/*
 * Forwards each upstream value downstream as the zone that the repository parses from its time
 * zone.
 */
package com.tordabex.name.data.repository

import com.tordabex.name.database.entities.UserEntity
import java.time.ZoneId

internal class ZoneFlowMapCollector<T>(
    private val collector: kotlinx.coroutines.flow.FlowCollector<ZoneId>,
    private val repository: HistoryRepository,
) : kotlinx.coroutines.flow.FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null entity passes null to parseZone, and a value that is not a UserEntity throws
        // ClassCastException.
        collector.emit(
            repository.parseZone((value as UserEntity?)?.timeZone),
        )
    }
}
