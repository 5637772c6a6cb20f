/*
 * Contract for inventory and hero data. It offers flows of the hero, the item list, a single item
 * and meta, plus a forced or normal refresh. It also covers one-item loads, marking an item read
 * and equipping.
 */
package com.tordabex.name.domain.repository

import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.model.EquipResult
import com.tordabex.name.domain.model.HeroProfile
import com.tordabex.name.domain.model.InventoryItem
import com.tordabex.name.domain.model.InventoryMeta
import kotlinx.coroutines.flow.Flow

interface IInventoryRepository {
    fun observeHero(): Flow<HeroProfile?>

    fun observeItems(): Flow<List<InventoryItem>>

    fun observeItem(itemId: String): Flow<InventoryItem?>

    fun observeMeta(): Flow<InventoryMeta?>

    /**
     * A suspending refresh. force is passed in as given.
     */
    suspend fun refreshInventory(force: Boolean): ApiResult<Unit>

    suspend fun loadItem(itemId: String): ApiResult<InventoryItem>

    /**
     * Returns nothing, with no ApiResult.
     */
    suspend fun markRead(itemId: String)

    /**
     * Map values may be null. The whole map goes in one call and yields an EquipResult.
     */
    suspend fun setEquipped(slots: Map<String, String?>): ApiResult<EquipResult>
}
