/*
 * Maps the selected tab to the refresh keys it depends on and passes them to the coordinator in
 * one request. The cast requires the view model's coordinator to be DefaultRefreshCoordinator; any
 * other type throws. PROFILE refreshes two keys: profile and inventory.
 */
package com.tordabex.name.navigation

import com.tordabex.name.refresh.AppTab
import com.tordabex.name.refresh.DefaultRefreshCoordinator
import com.tordabex.name.refresh.RefreshKey

// Requests a refresh of the selected tab's data; selecting QUESTS also marks quests as watched.
internal class MainTabRefresh(
    private val shellViewModel: MainShellViewModel,
    private val tab: AppTab
) {
    suspend fun refresh() {
        val coordinator = shellViewModel.refreshCoordinator as DefaultRefreshCoordinator
        val keys = when (tab) {
            AppTab.HOME -> listOf(RefreshKey.HOME)
            AppTab.QUESTS -> {
                coordinator.questsWatched = true
                listOf(RefreshKey.QUESTS)
            }

            AppTab.FRIENDS -> listOf(RefreshKey.FRIENDS)
            AppTab.ACHIEVEMENTS -> listOf(RefreshKey.ACHIEVEMENTS)
            AppTab.PROFILE -> listOf(RefreshKey.PROFILE, RefreshKey.INVENTORY)
        }
        coordinator.request(keys, false)
    }
}
