package com.tordabex.name.screens.social

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordabex.name.analytics.Analytics
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.model.FriendsPrivacy
import com.tordabex.name.domain.repository.ISocialRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Настройки приватности друзей: согласие на фичу, тумблеры видимости
 * достижений/прогресса/last-seen, кто может найти по коду и отзыв согласия.
 *
 * Optimistic UI: тумблер дёргается сразу и сохраняется на сервер; пока запись
 * не завершилась, в стейте показывается локальное значение.
 */
class FriendsPrivacyViewModel(
    private val repository: ISocialRepository,
) : ViewModel() {

    // === Status ===

    private val status = MutableStateFlow(Status(loaded = false, busy = false))
    // Mutation-coalescing: несколько быстрых изменений тумблеров
    // сохраняются через Mutex + seq, чтобы out-of-order сетевой ответ не перезаписал последнее
    // локальное значение и не оставил UI stale до refresh.
    private val writeMutex = Mutex()
    private var writeSeq = 0
    private val latestWrite = HashMap<PrivacyToggle, Int>()

    /**
     * trySend drops a message when the buffer is full. receiveAsFlow hands each message to only
     * one collector.
     */
    private val _events = Channel<FriendsPrivacyUiEvent>(Channel.BUFFERED)
    val events: Flow<FriendsPrivacyUiEvent> = _events.receiveAsFlow()

    val state: StateFlow<FriendsPrivacyUiState> = combine(
        repository.observeMe(),
        repository.observeFriends(),
        status,
    ) { me, friends, st ->
        // Тумблеры, которые ещё пишутся на сервер, показываются с локальным значением.
        var privacy = me?.privacy ?: FriendsPrivacy()
        // Pending values override the server's privacy, or the defaults when me is null.
        for ((toggle, value) in st.pending) {
            privacy = when (toggle) {
                PrivacyToggle.ACHIEVEMENTS -> privacy.copy(showAchievements = value)
                PrivacyToggle.QUEST_PROGRESS -> privacy.copy(showQuestProgress = value)
                PrivacyToggle.LAST_SEEN -> privacy.copy(showLastSeen = value)
                PrivacyToggle.CODE_ONLY -> privacy.copy(requestsCodeOnly = value)
            }
        }
        // Positional arguments, so their order must match the FriendsPrivacyUiState constructor.
        // Loading stays true until the first refreshAll returns, even if it fails.
        FriendsPrivacyUiState(
            !st.loaded,
            me?.consentGranted,
            me != null,
            privacy,
            me?.friendsCount ?: friends.size,
            st.busy,
            st.error,
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        FriendsPrivacyUiState(
            true, null, false,
            FriendsPrivacy(), 0, false, null,
        ),
    )

    init { load(force = false) }

    /** Текущее состояние грузится с сервера. */
    private fun load(force: Boolean) {
        viewModelScope.launch {
            val result = repository.refreshAll(force)
            // A successful refresh clears any earlier error.
            val err = if (result is ApiResult.Err) SocialLabels.errorText(result.error, "Не удалось загрузить настройки") else null
            status.update { it.copy(loaded = true, error = err) }
        }
    }

    /**
     * Включить фичу (согласие, [granted]=true) или отозвать (false). Включение
     * дёргает setConsent(true); отзыв — setConsent(false).
     */
    fun setConsent(granted: Boolean) {
        // Drops a second consent tap while one is still in flight.
        if (status.value.busy) return
        status.update { it.copy(busy = true) }
        viewModelScope.launch {
            val result = repository.setConsent(granted)
            // Busy is cleared whatever the result, before the message is sent.
            status.update { it.copy(busy = false) }
            when (result) {
                is ApiResult.Ok -> {
                    Analytics.delegate?.logEvent(
                        mapOf("granted" to granted),
                        "ph_friends_consent",
                    )
                    _events.trySend(
                        FriendsPrivacyUiEvent.Message(
                            if (granted) "Друзья включены"
                            else "Согласие отозвано: друзья, заявки и твои события в ленте удалены",
                        ),
                    )
                }
                is ApiResult.Err -> _events.trySend(
                    FriendsPrivacyUiEvent.Message(
                        SocialLabels.errorText(result.error, "Не удалось сохранить согласие"),
                    ),
                )
            }
        }
    }

    /** Переключает тумблер приватности и сохраняет его на сервер. */
    fun setToggle(toggle: PrivacyToggle, value: Boolean) {
        // One counter is shared by all toggles, but seq values are only compared per toggle.
        val seq = ++writeSeq
        latestWrite[toggle] = seq
        status.update { it.copy(pending = it.pending + (toggle to value)) }
        viewModelScope.launch {
            // The mutex sends setPrivacy calls one at a time, in the order they were started, so
            // the server ends on the value of the last tap.
            val result = writeMutex.withLock {
                when (toggle) {
                    PrivacyToggle.ACHIEVEMENTS -> repository.setPrivacy(showAchievements = value)
                    PrivacyToggle.QUEST_PROGRESS -> repository.setPrivacy(showQuestProgress = value)
                    PrivacyToggle.LAST_SEEN -> repository.setPrivacy(showLastSeen = value)
                    PrivacyToggle.CODE_ONLY -> repository.setPrivacy(codeOnly = value)
                }
            }
            // Снимаем pending только если это последняя запись этого тумблера.
            if (latestWrite[toggle] == seq) {
                latestWrite.remove(toggle)
                status.update { it.copy(pending = it.pending - toggle) }
            }
            // Pending is cleared on failure too, so the UI falls back to the server value from
            // observeMe. A failed write that a newer one replaced still shows its error.
            if (result is ApiResult.Err) {
                _events.trySend(
                    FriendsPrivacyUiEvent.Message(
                        SocialLabels.errorText(result.error, "Не удалось сохранить настройку"),
                    ),
                )
            }
        }
    }

    private data class Status(
        val loaded: Boolean,
        val busy: Boolean,
        val error: String? = null,
        /** Тумблеры, которые прямо сейчас пишутся на сервер (optimistic UI). */
        val pending: Map<PrivacyToggle, Boolean> = emptyMap(),
    )
}
