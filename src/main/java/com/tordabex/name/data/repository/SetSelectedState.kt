package com.tordabex.name.data.repository

/** Stores the selected flag for [uid]. */
suspend fun HomeRepository.setSelectedState(uid: String, selected: Boolean) = userDao.selectionUpdate(selected, uid)
