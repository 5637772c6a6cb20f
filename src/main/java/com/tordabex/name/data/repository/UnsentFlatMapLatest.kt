/*
 * Turns a user id into a live list of that user's unsent local activities. Two Room flows, one for
 * PENDING and FAILED rows and one for REJECTED rows, re-run when the activities table changes.
 * They are combined with the user's zone flow and an update-required flag. Each combined emission
 * merges, filters, de-duplicates and sorts the rows, then maps them to history items.
 */
package com.tordabex.name.data.repository

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.tordabex.name.data.mapper.v2.HistoryMapper
import com.tordabex.name.database.dao.ActivityDao_Impl
import com.tordabex.name.database.dao.ActivityQueryCallable
import com.tordabex.name.domain.model.HistoryItem
import com.tordabex.name.update.UpdateState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Emits the local activities of [value] that were not accepted by the server yet
 * (pending, failed and rejected), newest first, optionally limited to the [wanted] API type.
 */
internal suspend fun HistoryRepository.emitUnsent(
collector: FlowCollector<List<HistoryItem>>,
value: String?,
wanted: String?,
) {
collector.emitAll(
    if (value == null) {
        // With no user id, no query runs and a single empty list is emitted.
        flowOf(emptyList())
    } else {
        val zone = zoneFlow(value)
        // Only changes of the required-update flag trigger recombination, because other state
        // changes map to the same boolean.
        val blockedFlow = gate.state
            .map { it is UpdateState.Required }
            .distinctUntilChanged()
        val dao = activityDao as ActivityDao_Impl
        // The second argument is the placeholder count; the single ? is bound to the user id
        // below.
        val pendingQuery = RoomSQLiteQuery.acquire(
            "SELECT * FROM activities WHERE userId = ? AND syncStatus IN ('PENDING', 'FAILED') ORDER BY timestamp DESC",
            1
        )
        pendingQuery.bindString(1, value)
        // False runs the query outside a transaction.
        val pendingFlow = CoroutinesRoom.createFlow(
            dao.__db,
            false,
            arrayOf("activities"),
            ActivityQueryCallable(dao, pendingQuery, 11)
        )
        val rejectedQuery = RoomSQLiteQuery.acquire(
            "SELECT * FROM activities WHERE userId = ? AND syncStatus = 'REJECTED' ORDER BY timestamp DESC",
            1
        )
        rejectedQuery.bindString(1, value)
        val rejectedFlow = CoroutinesRoom.createFlow(
            dao.__db,
            false,
            arrayOf("activities"),
            ActivityQueryCallable(dao, rejectedQuery, 12)
        )
        // Combine emits only after all four flows have emitted once. distinctBy keeps the first
        // copy, so pending ids 1,2 and rejected ids 2,3 give 1,2,3 with the pending row 2 kept.
        combine(
            pendingFlow,
            rejectedFlow,
            zone,
            blockedFlow
        ) { unsentRecords, rejectedRecords, zoneId, blocked ->
            (unsentRecords + rejectedRecords)
                .asSequence()
                .filter { it.userId == value }
                .filter { wanted == null || apiType(it.activityType) == wanted }
                .distinctBy { it.id }
                .sortedByDescending { it.timestamp }
                .map { HistoryMapper.fromLocal(it, zoneId, blocked) }
                .toList()
        }
    }
)
}
