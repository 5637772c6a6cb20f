package com.tordabex.name

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.tordabex.name.refresh.DefaultRefreshCoordinator
import com.tordabex.name.refresh.RefreshKey

/**
 * On every start of the process lifecycle (the app comes to the foreground) asks the application's
 * refresh coordinator to refresh its data.
 */
class AppLifecycleObserver(private val application: MyApplication) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        val coordinator = application.refreshCoordinator as DefaultRefreshCoordinator

        // App config, home and acks are refreshed on every start. Quests are added only
        // while they are being watched.
        val keys = buildList {
            add(RefreshKey.APP_CONFIG)
            add(RefreshKey.HOME)
            add(RefreshKey.ACKS)
            if (coordinator.questsWatched) {
                add(RefreshKey.QUESTS)
            }
        }
        coordinator.request(keys, false)
    }
}
