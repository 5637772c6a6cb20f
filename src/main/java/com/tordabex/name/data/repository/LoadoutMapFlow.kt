package com.tordabex.name.data.repository

import com.tordabex.name.database.entities.UserEntity
import com.tordabex.name.domain.model.Loadout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The cosmetic loadout decoded from the user row. */
class LoadoutMapFlow(
    private val upstream: Flow<UserEntity?>,
    private val repo: InventoryRepository,
) : Flow<Loadout?> {
    override suspend fun collect(collector: FlowCollector<Loadout?>) {
        // Every collect re-collects the user rows, and each row is decoded with repo's gson.
        upstream.collect(LoadoutMapCollector(collector, repo))
    }
}
