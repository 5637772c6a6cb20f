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
        }
    }
}
