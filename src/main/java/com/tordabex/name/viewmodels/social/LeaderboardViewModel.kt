/*
 * Shows a global leaderboard. It fetches ranked entries from the public backend for a chosen
 * period, maps them into UI entries and publishes them as one observable state. A settings
 * subscription keeps the participation flag in step with the activity-stats visibility setting.
 * Nickname reports and their outcomes go out as one-shot text messages. Changing participation
 * saves the setting, logs an analytics event when the value changes, and reloads the board after a
 * delay.
 */
package com.tordabex.name.viewmodels.social

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordabex.name.analytics.Analytics
import com.tordabex.name.data.Avatar
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.LeaderboardEntry
import com.tordabex.name.data.LeaderboardPeriod
import com.tordabex.name.data.models.VisibilityLevel
import com.tordabex.name.data.remote.api.PublicApiService
import com.tordabex.name.data.remote.api.ReportNicknameRequest
import com.tordabex.name.data.remote.api.UserApi
import com.tordabex.name.data.repository.SharedPrefsSettingsRepository
import com.tordabex.name.repository.AuthRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Global leaderboard: loads from the public backend, supports
 * period switching and opt-in participation.
 */
class LeaderboardViewModel(
    private val publicApiService: PublicApiService,
    private val userApi: UserApi,
    private val settingsRepository: SharedPrefsSettingsRepository,
    authRepository: AuthRepository
) : ViewModel() {

    /**
     * Starts with the weekly period, no entries, loading already true and no error. The username
     * is read once, at construction. Participation stays false until the settings flow first
     * emits.
     */
    private val _state = MutableStateFlow(
        LeaderboardUiState(
            LeaderboardPeriod.WEEKLY,
            emptyList(),
            true,
            null,
            authRepository.currentUser.value?.username,
            false
        )
    )
    val state: StateFlow<LeaderboardUiState> = _state.asStateFlow()

    // one-shot сообщения (жалоба отправлена / ошибка)
    private val _messages = MutableSharedFlow<String>(extraBufferCapacity = 1)
    /**
     * With a buffer of one, tryEmit can hand off a message without suspending. With no collector
     * the message is dropped, because nothing is replayed.
     */
    val messages: SharedFlow<String> = _messages.asSharedFlow()

    /**
     * Holds the most recent fetch, so a newer load can cancel an older one.
     */
    private var loadJob: Job? = null

    init {
        // Следим за настройками, чтобы держать флаг участия в актуальном состоянии.
        viewModelScope.launch {
            // Collects for the whole life of viewModelScope. Every settings emission recomputes
            // the flag, and only PUBLIC counts as participating.
            settingsRepository.settingsFlow.collect { settings ->
                val participating = settings.privacy.activityStatsVisibility ==
                    VisibilityLevel.PUBLIC
                _state.update { it.copy(isParticipating = participating) }
            }
        }
        // Starts the first fetch as soon as the view model is built, using the initial weekly
        // period.
        load(_state.value.period)
    }

    /** Maps client period to the allowed server period value. */
    private fun LeaderboardPeriod.toApi(): String = when (this) {
        LeaderboardPeriod.WEEKLY -> "weekly"
        LeaderboardPeriod.MONTHLY -> "monthly"
        // ALL_TIME / DAILY — отдаём лучших за всё время.
        LeaderboardPeriod.ALL_TIME, LeaderboardPeriod.DAILY -> "all"
    }

    fun load(period: LeaderboardPeriod) {
        // Cancelling first stops a slow response for an old period from overwriting the entries of
        // the period just selected.
        loadJob?.cancel()
        _state.update { it.copy(period = period, isLoading = true, error = null) }
        loadJob = viewModelScope.launch {
            try {
                // Always asks for at most 100 entries. For example, DAILY is sent as "all".
                val response = publicApiService.getLeaderboard(period.toApi(), 100)
                // Map server entries to the UI model.
                val entries = response.map { dto ->
                    LeaderboardEntry(
                        dto.username,
                        dto.username,
                        Avatar(
                            `class` = AvatarClass.fromServerString(dto.characterClass),
                            level = dto.level
                        ),
                        dto.score,
                        dto.rank
                    )
                }
                // The error was already cleared when loading began, so a success only needs to set
                // entries and stop loading.
                _state.update { it.copy(entries = entries, isLoading = false) }
            } catch (e: CancellationException) {
                // The coroutines CancellationException is this same JVM type. Rethrowing it lets a
                // cancelled load end quietly instead of showing the network error.
                throw e
            } catch (e: Exception) {
                Log.w("LeaderboardViewModel", "Failed to load leaderboard ($period)", e)
                // Existing entries are kept, so after a failure the previous period's list can
                // stay on screen under the error.
                _state.update {
                    it.copy(
                        isLoading = false,
                        error = "Не удалось загрузить рейтинг. Проверь подключение к интернету."
                    )
                }
            }
        }
    }

    /** Reports the nickname of a leaderboard entry and emits the result as a message. */
    fun report(entry: LeaderboardEntry) {
        viewModelScope.launch {
            val message = try {
                val response = userApi.reportNickname(
                    ReportNicknameRequest(entry.username, source = "LEADERBOARD")
                )
                // Non-2xx codes choose the text. For example, 429 gives the too-many-reports
                // message, and a code such as 500 falls to the generic failure.
                if (response.isSuccessful) {
                    "Жалоба отправлена. Модератор проверит ник."
                } else {
                    when (response.code()) {
                        404 -> "Игрока уже нет в рейтинге"
                        429 -> "Слишком много жалоб. Попробуй позже."
                        else -> "Не удалось отправить жалобу. Попробуй позже."
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("LeaderboardViewModel", "Failed to report nickname", e)
                "Нет подключения к интернету. Жалоба не отправлена."
            }
            // The result is sent whether the request succeeded, returned an error code or threw.
            _messages.tryEmit(message)
        }
    }

    /** Opt in / out of the public leaderboard (activityStatsVisibility setting). */
    fun setParticipation(level: VisibilityLevel) {
        val settings = settingsRepository.getAppSettings()
        // The setting is saved and the event logged only when the level actually changes. The
        // delayed reload below runs either way.
        if (settings.privacy.activityStatsVisibility != level) {
            val updated = settings.copy(
                privacy = settings.privacy.copy(activityStatsVisibility = level)
            )
            settingsRepository.saveLocalSettings(updated)
            Analytics.delegate?.logEvent(
                mapOf("on" to (level == VisibilityLevel.PUBLIC)),
                "ph_global_leaderboard_optin"
            )
        }
        // Через 3 секунды перезагружаем рейтинг.
        viewModelScope.launch {
            // After 3000 ms it reloads whatever period is current at that moment, not the one
            // current at the call. Repeated calls each schedule a reload, and each reload cancels
            // the one before it through loadJob.
            delay(3000)
            load(_state.value.period)
        }
    }

}
