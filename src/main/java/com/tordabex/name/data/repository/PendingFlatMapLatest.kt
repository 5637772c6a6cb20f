/*
 * Given the current address, forwards all values of the database flow of that address's activities
 * with status PENDING into the collector.
 */
package com.tordabex.name.data.repository

import com.tordabex.name.database.entities.ActivityEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class PendingFlatMapLatest(
    private val repository: HomeRepository,
) : suspend (FlowCollector<List<ActivityEntity>>, String?) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<List<ActivityEntity>>, address: String?) {
        collector.emitAll(
            if (address == null) {
                // Without an address, a single empty list is emitted instead of querying the
                // database.
                flowOf(emptyList())
            } else {
                repository.activityDao.getActivitiesByStatusFlow(address, "PENDING")
            }
        )
    }
}
