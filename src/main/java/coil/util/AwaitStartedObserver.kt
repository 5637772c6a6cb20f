package coil.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.tordabex.name.MyApplication
import com.tordabex.name.refresh.DefaultRefreshCoordinator
import com.tordabex.name.refresh.RefreshKey

import kotlinx.coroutines.CancellableContinuationImpl

/**
 * On start, either resumes a waiting continuation or asks the application's
 * refresh coordinator to refresh its data.
 */
class AwaitStartedObserver(
    val classId: Int,
    val target: Any?
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        when (classId) {
            // For id 0 the target must be the continuation waiting for the started state.
            0 -> (target as CancellableContinuationImpl<Unit>).resumeWith(Result.success(Unit))
            else -> {
                target as MyApplication
                val dispatcher = target.refreshCoordinator as DefaultRefreshCoordinator

                // App config, home and acks are refreshed on every start. Quests are added only
                // while they are being watched.
                val keys = buildList {
                    add(RefreshKey.APP_CONFIG)
                    add(RefreshKey.HOME)
                    add(RefreshKey.ACKS)
                    if (dispatcher.questsWatched) {
                        add(RefreshKey.QUESTS)
                    }
                }
                dispatcher.request(keys, false)
            }
        }
    }
}
