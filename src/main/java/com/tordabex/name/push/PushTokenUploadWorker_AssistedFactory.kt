/*
 * HiltWorkerFactory uses this to create PushTokenUploadWorker, and it holds a Provider of the
 * uploader rather than an instance.
 */
package com.tordabex.name.push

import android.content.Context
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.WorkerParameters
import javax.inject.Provider

/** Builds [PushTokenUploadWorker] for HiltWorkerFactory, with an uploader from [uploader]. */
class PushTokenUploadWorker_AssistedFactory(
    private val uploader: Provider<PushTokenUploader>,
) : WorkerAssistedFactory<PushTokenUploadWorker> {
    /**
     * get() runs on each create, so each worker gets the provider's current uploader.
     */
    override fun create(context: Context, parameters: WorkerParameters) =
        PushTokenUploadWorker(context, parameters, uploader.get())
}
