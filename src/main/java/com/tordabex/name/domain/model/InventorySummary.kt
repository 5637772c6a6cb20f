package com.tordabex.name.domain.model

/**
 * A summary of the inventory: item total, unread count, collections and the current loadout.
 */
data class InventorySummary(
    val total: Int,
    val unreadCount: Int,
    val collections: List<InventoryCollection>,
    val loadout: Loadout,
)
