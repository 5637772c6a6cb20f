package com.tordabex.name.database.dao

/**
 * Declares no members, so it adds no queries of its own.
 */
public interface InventoryDao
