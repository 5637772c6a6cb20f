/*
 * Every CrashUploadWorker this factory creates gets the same API, settings repository and token
 * manager, which are captured at construction. WorkManager supplies each run's context and
 * parameters.
 */
package com.tordabex.name.analytics

import android.content.Context
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.WorkerParameters
import com.tordabex.name.auth.TokenManager
import com.tordabex.name.data.remote.api.AnalyticsApi
import com.tordabex.name.data.repository.SharedPrefsSettingsRepository

/** Builds [CrashUploadWorker] for HiltWorkerFactory with the component's API, settings and tokens. */
class CrashUploadWorker_AssistedFactory(
    private val analyticsApi: AnalyticsApi,
    private val settingsRepository: SharedPrefsSettingsRepository,
    private val tokenManager: TokenManager,
) : WorkerAssistedFactory<CrashUploadWorker> {
    /**
     * A new worker is returned on each call, with context and parameters first and then the API,
     * settings and tokens, in that order.
     */
    override fun create(context: Context, parameters: WorkerParameters) =
        CrashUploadWorker(context, parameters, analyticsApi, settingsRepository, tokenManager)
}
