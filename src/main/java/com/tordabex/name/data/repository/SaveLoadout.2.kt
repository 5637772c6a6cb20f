package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.dto.CosmeticsDto

internal suspend fun InventoryRepository.saveLoadout(uid: String, cosmetics: CosmeticsDto) {
    // Cosmetics are stored as a JSON string in the local user row.
    userDao.updateLoadout(uid, gson.toJson(cosmetics))
}
