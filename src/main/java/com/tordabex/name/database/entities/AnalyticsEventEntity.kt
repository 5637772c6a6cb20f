/*
 * Room row for one analytics event; params stay a JSON string, and id 0 lets Room assign the key
 * on insert.
 */
package com.tordabex.name.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "analytics_events")
data class AnalyticsEventEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val paramsJson: String,
    val sessionId: String,
    val timestamp: Long
)
