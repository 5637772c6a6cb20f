package com.tordabex.name.data.repository

import com.tordabex.name.refresh.DefaultRefreshCoordinator

/** Flags on the refresh coordinator that quests are being watched. */
fun HomeRepository.markQuestsWatched() {
    (refreshCoordinator as DefaultRefreshCoordinator).questsWatched = true
}
