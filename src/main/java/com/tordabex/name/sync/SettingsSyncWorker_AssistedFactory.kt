/*
 * Holds Providers instead of objects, so each create call fetches the settings repository, user
 * API and token manager at that moment and passes them, with WorkManager's context and parameters,
 * to a new worker.
 */
package com.tordabex.name.sync

import android.content.Context
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.WorkerParameters
import com.tordabex.name.auth.TokenManager
import com.tordabex.name.data.remote.api.UserApi
import com.tordabex.name.data.repository.SharedPrefsSettingsRepository
import javax.inject.Provider

/** Builds [SettingsSyncWorker] for HiltWorkerFactory. */
class SettingsSyncWorker_AssistedFactory(
    private val settingsRepository: Provider<SharedPrefsSettingsRepository>,
    private val userApi: Provider<UserApi>,
    private val tokenManager: Provider<TokenManager>,
) : WorkerAssistedFactory<SettingsSyncWorker> {
    /**
     * Each call builds a new worker; whether the dependencies are shared between workers depends
     * on the providers' bindings.
     */
    override fun create(context: Context, parameters: WorkerParameters) =
        SettingsSyncWorker(context, parameters, settingsRepository.get(), userApi.get(), tokenManager.get())
}
