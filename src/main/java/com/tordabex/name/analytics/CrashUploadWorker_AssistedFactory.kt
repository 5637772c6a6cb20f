package com.tordabex.name.analytics

import android.content.Context
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.WorkerParameters
import com.tordabex.name.auth.TokenManager
import com.tordabex.name.data.remote.api.AnalyticsApi
import com.tordabex.name.data.repository.SharedPrefsSettingsRepository
import javax.inject.Provider

/** Builds [CrashUploadWorker] for HiltWorkerFactory. */
class CrashUploadWorker_AssistedFactory(
    private val analyticsApi: Provider<AnalyticsApi>,
    private val settingsRepository: Provider<SharedPrefsSettingsRepository>,
    private val tokenManager: Provider<TokenManager>,
) : WorkerAssistedFactory<CrashUploadWorker> {
    override fun create(context: Context, parameters: WorkerParameters) =
        CrashUploadWorker(context, parameters, analyticsApi.get(), settingsRepository.get(), tokenManager.get())
}
