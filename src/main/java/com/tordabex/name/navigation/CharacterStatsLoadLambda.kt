package com.tordabex.name.navigation

import com.tordabex.name.screens.stats.CharacterStatsViewModel
import kotlinx.coroutines.CoroutineScope

/** Loads character stats from the server unless a load is already running. */
class CharacterStatsLoadLambda(
    private val statsViewModel: CharacterStatsViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This skips the call while isLoading is already true, so running this again during a load
        // starts no second server request.
        if (!statsViewModel.isLoading.value) {
            statsViewModel.loadFromServer()
        }
    }
}
