/*
 * Pushes the user's pending body metrics, then asks the auth repository to refresh the profile
 * from the server and logs the outcome. The Int result is whatever the last log call to run
 * returns.
 */
package com.tordabex.name.screens

import android.util.Log
import com.tordabex.name.auth.AuthenticatedUser

class ProfileSync(private val model: MainViewModel, private val currentUser: AuthenticatedUser) :
    suspend () -> Int {

    override suspend fun invoke(): Int {
        // Any exception from either step is caught and only logged, so a failure while syncing
        // metrics also skips the server refresh.
        return try {
            // Сперва отправляем несинхронизированные изменения
            model.profileRepository.syncPendingBodyMetrics(currentUser.uid)

            // Затем получаем актуальные данные с сервера
            val refreshed = model.authRepository.refreshProfileFromServer()
            if (refreshed) {
                Log.d("MainViewModel", "Профиль обновлён с сервера")
            } else {
                Log.w("MainViewModel", "Не удалось обновить профиль с сервера, используем кэш")
            }
        } catch (e: Exception) {
            Log.w("MainViewModel", "Ошибка обновления профиля с сервера: " + e.message)
        }
    }

}
