/*
 * Maps each stored home DTO to a snapshot as it arrives and hands it to the wrapped collector.
 */
package com.tordabex.name.data.repository

import com.tordabex.name.data.mapper.v2.HomeMapper
import com.tordabex.name.data.remote.api.HomeDto
import com.tordabex.name.domain.model.HomeSnapshot
import kotlinx.coroutines.flow.FlowCollector

internal class HomeSnapshotMapCollector(
    private val collector: FlowCollector<HomeSnapshot?>,
) : FlowCollector<Stored<HomeDto>?> {
    override suspend fun emit(value: Stored<HomeDto>?) {
        // A null stored value is forwarded as null without calling the mapper.
        collector.emit(value?.let { stored ->
            HomeMapper.toSnapshot(
                stored.value,
                stored.fetchedAt,
            )
        })
    }
}
