package com.tordabex.name.data.repository

import com.tordabex.name.database.entities.UserEntity
import com.tordabex.name.domain.model.HeroProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps the user row to a [HeroProfile], or null when there is no user row. */
class HeroMapFlow(
    private val upstream: Flow<UserEntity?>,
    private val repo: InventoryRepository
) : Flow<HeroProfile?> {
    override suspend fun collect(collector: FlowCollector<HeroProfile?>) {
        // Each collect starts a fresh upstream collection and wraps its collector in a new mapper.
        upstream.collect(HeroMapCollector(collector, repo))
    }
}
