package com.tordabex.name.data.repository

import com.tordabex.name.data.mapper.v2.CosmeticsMapper
import com.tordabex.name.database.entities.UserEntity
import com.tordabex.name.domain.model.Loadout
import kotlinx.coroutines.flow.FlowCollector

class LoadoutMapCollector(
    private val collector: FlowCollector<Loadout?>,
    private val repo: InventoryRepository,
) : FlowCollector<UserEntity?> {
    override suspend fun emit(value: UserEntity?) {
        // A null user row still reaches fromJson, as a null string, and fromJson alone decides the
        // result.
        return collector.emit(CosmeticsMapper.fromJson(value?.cosmeticsJson, repo.gson))
    }
}
