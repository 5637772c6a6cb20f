package com.vk.push.core.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * DelayedAction is a utility class that allows for the execution of a specified action after a given delay. It provides a mechanism to run an action asynchronously using coroutines.
 * The DelayedAction class uses a [CoroutineScope] to launch the delayed action. It ensures that only one delayed action is active at a time. If a new delayed action is added while another is already in progress, the previous one is canceled and replaced with the new one.
 */
internal class DelayedAction(private val action: () -> Unit) {

    /**
     * With parallelism 1, actions from successive jobs never run at the same time.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default.limitedParallelism(1))
    private var delayedJob: Job? = null

    fun runWithDelay(delayInMillis: Long) = synchronized(this) {
        // Cancelling before relaunching ensures only the most recently scheduled action runs;
        // synchronized keeps replacement atomic.
        delayedJob?.cancel()
        delayedJob = scope.launch {
            delay(delayInMillis)
            // Checks cancellation again after waking, so a job replaced at that moment does not
            // run the action.
            coroutineContext.ensureActive()
            if (isActive) {
                action()
            }
        }
    }
}
