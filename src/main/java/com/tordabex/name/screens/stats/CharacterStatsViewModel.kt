/*
 * Loads a user's profile and recent activity history from UserApi and exposes them, with loading
 * and error state, as read-only StateFlows for a stats screen. Construction starts the first load,
 * and loadFromServer can rerun it. Each run clears the error, fetches both resources concurrently
 * on the IO dispatcher, waits for both, then clears the loading flag. A failed profile fetch sets
 * a user-facing error message. A failed history fetch is only logged and keeps the previous list.
 */
package com.tordabex.name.screens.stats

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordabex.name.data.remote.api.ActivityHistoryItemDto
import com.tordabex.name.data.remote.api.ProfileDto
import com.tordabex.name.data.remote.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CharacterStatsViewModel(
    private val userApi: UserApi
) : ViewModel() {

    private val _profile = MutableStateFlow<ProfileDto?>(null)
    val profile: StateFlow<ProfileDto?> = _profile.asStateFlow()

    private val _activityHistory = MutableStateFlow<List<ActivityHistoryItemDto>>(emptyList())
    val activityHistory: StateFlow<List<ActivityHistoryItemDto>> = _activityHistory.asStateFlow()

    /**
     * Starts as true because init begins a load at once, so the screen shows loading before the
     * first fetch completes.
     */
    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    init {
        loadFromServer()
    }

    /**
     * Each failure path sets its own message. A 2xx body without success or data gives a generic
     * message. A non-2xx status embeds the code, so a 500 shows "Ошибка сервера: 500". An
     * exception, such as no connectivity, gives the no-connection message. On any failure _profile
     * keeps its earlier value.
     */
    private suspend fun fetchProfile() {
        try {
            val response = userApi.getProfile()
            val code = response.code()
            if (response.isSuccessful) {
                val body = response.body()
                if (body?.success == true && body.data != null) {
                    val profileData = body.data
                    _profile.value = profileData
                    Log.d("CharacterStatsVM", "Профиль загружен: level=${profileData.level}, stats=[str=${profileData.stats.strength}, end=${profileData.stats.endurance}, flex=${profileData.stats.flexibility}, foc=${profileData.stats.focus}, agi=${profileData.stats.agility}]")
                } else {
                    Log.w("CharacterStatsVM", "API вернул ошибку: ${body?.error}")
                    _errorMessage.value = "Ошибка загрузки профиля"
                }
            } else {
                Log.w("CharacterStatsVM", "HTTP $code: ${response.message()}")
                _errorMessage.value = "Ошибка сервера: $code"
            }
        } catch (e: Exception) {
            Log.e("CharacterStatsVM", "Не удалось загрузить профиль", e)
            _errorMessage.value = "Нет подключения к серверу"
        }
    }

    /**
     * Unlike fetchProfile, this never touches _errorMessage, so history problems stay invisible to
     * the UI apart from a stale or empty list.
     */
    private suspend fun fetchActivityHistory() {
        try {
            // The arguments are fixed at 10 and 0, so every load requests the same slice.
            val response = userApi.getActivityHistory(10, 0)
            if (response.isSuccessful) {
                val body = response.body()
                if (body?.success == true && body.data != null) {
                    val list = body.data.items
                    _activityHistory.value = list
                    Log.d("CharacterStatsVM", "История загружена: ${list.size} активностей")
                } else {
                    Log.w("CharacterStatsVM", "History API error: ${body?.error}")
                }
            } else {
                Log.w("CharacterStatsVM", "History HTTP ${response.code()}: ${response.message()}")
            }
        } catch (e: Exception) {
            Log.e("CharacterStatsVM", "Не удалось загрузить историю", e)
        }
    }

    fun loadFromServer() {
        viewModelScope.launch(Dispatchers.IO) {
            _isLoading.value = true
            // Clearing the error first means any message left after this run came from this run's
            // profile fetch.
            _errorMessage.value = null
            try {
                // Profile and history are fetched in parallel
                val profileJob = launch { fetchProfile() }
                val historyJob = launch { fetchActivityHistory() }
                // Both child coroutines run in the outer launch's scope. Joining both keeps the
                // finally block from clearing isLoading until each fetch has finished.
                profileJob.join()
                historyJob.join()
            } catch (e: Exception) {
                Log.e("CharacterStatsVM", "Ошибка загрузки данных с сервера", e)
                _errorMessage.value = "Не удалось загрузить данные"
            } finally {
                // Runs after success, failure or cancellation, so the loading flag always returns
                // to false.
                _isLoading.value = false
            }
        }
    }
}
