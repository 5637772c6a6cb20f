package com.tordabex.name.data.repository

/** Persists the zone for [uid]. */
suspend fun HomeRepository.saveZone(uid: String, zone: String) = userDao.zoneUpdate(zone, uid)
