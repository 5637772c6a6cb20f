package com.tordabex.name.database.entities

import androidx.room.Entity

/**
 * Generic key-value JSON cache for API responses.
 * One row per (userId, key).
 */
@Entity(tableName = "api_snapshots", primaryKeys = ["userId", "key"])
data class ApiSnapshotEntity(
    val userId: String,
    val key: String,
    val json: String,
    val fetchedAt: Long
)
