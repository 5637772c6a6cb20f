package com.tordabex.name.data.repository

import com.tordabex.name.database.entities.UserEntity
import com.tordabex.name.domain.model.HeroProfile
import kotlinx.coroutines.flow.FlowCollector

class HeroMapCollector(
    private val collector: FlowCollector<HeroProfile?>,
    private val repo: InventoryRepository,
) : FlowCollector<UserEntity?> {
    override suspend fun emit(value: UserEntity?) {
        // A null user row emits null without calling repo.hero. Every upstream value yields
        // exactly one emission.
        return collector.emit(value?.let { repo.hero(it) })
    }
}
