package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.dto.CosmeticsDto

/** Stores the cosmetics loadout as JSON on the cached user. */
private class LoadoutUpdate(
    private val repository: InventoryRepository,
    private val uid: String,
    private val cosmetics: CosmeticsDto,
) : suspend () -> Unit {

    override suspend fun invoke() {
        // The whole cosmetics object is serialized with the repository's Gson and stored in one
        // DAO call.
        repository.userDao.updateLoadout(uid, repository.gson.toJson(cosmetics))
    }
}
