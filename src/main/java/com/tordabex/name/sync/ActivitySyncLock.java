/*
 * Holds one static coroutine Mutex, created unlocked, for all callers in the process.
 */
package com.tordabex.name.sync;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public abstract class ActivitySyncLock {
    public static final Mutex mutex = MutexKt.Mutex(false);
}
