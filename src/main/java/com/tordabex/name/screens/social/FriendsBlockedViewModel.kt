/*
 * Holds the state and one-off messages for the blocked-users screen, backed by ISocialRepository.
 * Construction starts load, which replaces the whole state with rows mapped from
 * repository.blocks() on success, or keeps the old rows and sets an error text on failure. unblock
 * marks a row busy. On success it drops the row and queues a message, and on failure it clears
 * busy and queues the error text. State is read through a StateFlow, while messages travel through
 * a buffered channel exposed as a flow, so each message reaches one collector.
 */
package com.tordabex.name.screens.social

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.repository.ISocialRepository
import java.time.Clock
import java.time.LocalDate
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Сообщения для Snackbar экрана «Заблокированные»: снятие блокировки и ошибки.
 */
sealed interface FriendsBlockedUiEvent {
    data class Message(val text: String) : FriendsBlockedUiEvent
}

/**
 * UI-ViewModel экрана «Заблокированные»: загрузка списка блокировок и снятие блокировки
 * с обновлением строки и сообщением для Snackbar.
 */
class FriendsBlockedViewModel(
    private val repository: ISocialRepository,
) : ViewModel() {
    /**
     * Today for date labels is taken in SocialLabels.SERVER_ZONE rather than the device zone.
     */
    private val clock = Clock.system(SocialLabels.SERVER_ZONE)
    private val _state = MutableStateFlow(FriendsBlockedUiState())
    val state: StateFlow<FriendsBlockedUiState> = _state.asStateFlow()

    /**
     * With a buffer, trySend never suspends, and messages sent before the screen collects wait
     * here. If the buffer is full, trySend fails and the message is dropped.
     */
    private val _events = Channel<FriendsBlockedUiEvent>(Channel.BUFFERED)
    val events = _events.receiveAsFlow()

    init {
        load()
    }

    /** Полная загрузка списка заблокированных пользователей. */
    fun load() {
        // The loading flag is set and any earlier error cleared before the request starts. Rows
        // stay visible until the result replaces them.
        _state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            when (val r = repository.blocks()) {
                is ApiResult.Ok -> {
                    // Read once per load, so every row's label is relative to the same day. A null
                    // blockedDate leaves dateLabel null.
                    val today = LocalDate.now(clock)
                    _state.value = FriendsBlockedUiState(
                        rows = r.value.map { b ->
                            BlockedRowUi(
                                userId = b.userId,
                                username = b.username,
                                dateLabel = b.blockedDate?.let { "Дата блокировки: ${SocialLabels.dayMonth(it, today)}" },
                                busy = false,
                            )
                        },
                        loading = false,
                    )
                }
                is ApiResult.Err -> _state.update {
                    it.copy(loading = false, error = SocialLabels.errorText(r.error, "Не удалось загрузить список"))
                }
            }
        }
    }

    /** Снять блокировку: удалить строку из списка и отправить сообщение. */
    fun unblock(userId: String) {
        // Unknown ids return without a request. The row is captured here so its username is still
        // available for the message after the row is removed.
        val row = _state.value.rows.find { it.userId == userId } ?: return
        setBusy(userId, true)
        viewModelScope.launch {
            when (val r = repository.unblock(userId)) {
                is ApiResult.Ok -> {
                    // Filtering by userId makes this a no-op if a reload already dropped the row.
                    // Busy needs no reset because the row is gone.
                    _state.update { s -> s.copy(rows = s.rows.filterNot { it.userId == userId }) }
                    _events.trySend(FriendsBlockedUiEvent.Message("${row.username}: блокировка снята"))
                }
                is ApiResult.Err -> {
                    setBusy(userId, false)
                    _events.trySend(
                        FriendsBlockedUiEvent.Message(
                            SocialLabels.errorText(r.error, "Не удалось разблокировать"),
                        ),
                    )
                }
            }
        }
    }

    /**
     * Only rows with a matching userId are copied. Other rows keep their instances.
     */
    fun setBusy(userId: String, busy: Boolean) {
        _state.update {
            it.copy(rows = it.rows.map { r -> if (r.userId == userId) r.copy(busy = busy) else r })
        }
    }
}
