package com.tordabex.name.sync

import androidx.hilt.work.WorkerAssistedFactory

/** Builds [ActivitySyncWorker] for HiltWorkerFactory, keyed by the worker's class name. */
fun interface ActivitySyncWorker_AssistedFactory : WorkerAssistedFactory<ActivitySyncWorker>
