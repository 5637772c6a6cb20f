/*
 * Writes a fetched energy snapshot, plus its fetch time, through the user DAO for one user.
 */
package com.tordabex.name.data.repository

import com.tordabex.name.domain.model.EnergySnapshot

/** Persists the server's reported energy fields for [uid]. */
suspend fun HomeRepository.saveEnergySnapshot(uid: String, energy: EnergySnapshot, fetchedAt: Long) {
    // A null reset instant stays null; otherwise it is stored as epoch milliseconds.
    userDao.energyUpdate(
        maxEnergy = energy.max,
        spentToday = energy.spentToday,
        remaining = energy.remaining,
        resetsAtMillis = energy.resetsAt?.toEpochMilli(),
        fetchedAt = fetchedAt,
        uid = uid,
    )
}
