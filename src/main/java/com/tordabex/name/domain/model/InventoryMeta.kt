package com.tordabex.name.domain.model

/**
 * Inventory data beyond the item list: the [collections], the [equipped] map, the unread
 * count, and the reported [total] (null when unknown). [fetchedAt] is an epoch-millis
 * timestamp of the snapshot (0 = unknown).
 */
data class InventoryMeta(
    val collections: List<InventoryCollection> = emptyList(),
    val equipped: Map<String, String?> = emptyMap(),
    val unreadCount: Int = 0,
    val total: Int? = null,
    val fetchedAt: Long = 0,
)
