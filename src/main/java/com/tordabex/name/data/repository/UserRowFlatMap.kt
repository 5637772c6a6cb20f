package com.tordabex.name.data.repository

import com.tordabex.name.database.entity.UserEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * Подписка на строку пользователя в Room.
 *
 * Если uid нет — flowOf(null).
 */
internal suspend fun InventoryRepository.emitUserRow(
    collector: FlowCollector<UserEntity?>,
    uid: String?
) {
    val flow: Flow<UserEntity?> = if (uid == null) {
        flowOf(null)
    } else {
        userDao.getUserFlow(uid)
    }
    // A null uid emits one null and completes; otherwise every row from the DAO flow is forwarded.
    collector.emitAll(flow)
}
