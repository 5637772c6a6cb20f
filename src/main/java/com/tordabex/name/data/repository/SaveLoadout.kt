package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.dto.CosmeticsDto

/** Writes the equipped cosmetic loadout for [uid]. */
suspend fun HomeRepository.saveLoadout(uid: String, cosmetics: CosmeticsDto) =
    userDao.updateLoadout(uid, gson.toJson(cosmetics))
