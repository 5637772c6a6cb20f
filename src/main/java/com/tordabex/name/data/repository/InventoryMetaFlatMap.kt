package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.InventoryMetaDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * Подписка на снимок inventory_meta пользователя.
 *
 * Если uid нет — flowOf(null).
 */
internal suspend fun InventoryRepository.emitMetaSnapshots(
    collector: FlowCollector<Stored<InventoryMetaDto>?>,
    uid: String?
) {
    val flow: Flow<Stored<InventoryMetaDto>?> = if (uid == null) {
        flowOf(null)
    } else {
        snapshots.observe(uid, "inventory_meta", InventoryMetaDto::class.java)
    }
    // emitAll keeps collecting until the inner flow completes, so a null uid yields one null and
    // then finishes.
    collector.emitAll(flow)
}
