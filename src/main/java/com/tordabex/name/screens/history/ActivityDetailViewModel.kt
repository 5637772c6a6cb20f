package com.tordabex.name.screens.history

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordabex.name.analytics.Analytics
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.model.ActivityDetail
import com.tordabex.name.domain.model.SyncStatus
import com.tordabex.name.domain.repository.IHistoryRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Backs the activity detail screen: loads one activity via `IHistoryRepository.detail`.
 *
 * The screen hard-fails only when NO detail is available (404 / hard error). Fast paint: a
 * non-SYNCED local item renders instantly and is shown as is, without a fetch; a SYNCED local
 * item is shown while the fetch refreshes it.
 *
 * `ph_history_drilldown` with level "detail" and the item type is logged once, on the first
 * loaded detail.
 */
class ActivityDetailViewModel(
    private val repository: IHistoryRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * A missing argument becomes a blank id, which `load()` turns into the not-found state.
     */
    private val activityId: String = savedStateHandle["activityId"] ?: ""

    private val _state = MutableStateFlow(ActivityDetailUiState())
    val state: StateFlow<ActivityDetailUiState> = _state.asStateFlow()

    private var drilldownLogged = false

    init {
        load()
    }

    private fun logDrilldown(detail: ActivityDetail?) {
        if (!drilldownLogged && detail != null) {
            drilldownLogged = true
            Analytics.delegate?.logEvent(
                mapOf("level" to "detail", "type" to detail.item.type),
                "ph_history_drilldown",
            )
        }
    }

    private suspend fun todayOrNull() = try {
        repository.today()
    } catch (cancelled: CancellationException) {
        // Rethrown so that cancelling `viewModelScope` stops the coroutine instead of being
        // treated as a missing date.
        throw cancelled
    } catch (_: Exception) {
        // Backend-derived date is best-effort here; the screen works without it.
        null
    }

    fun load() {
        if (activityId.isBlank()) {
            _state.value = ActivityDetailUiState(loading = false, notFound = true)
            return
        }
        // Keeps the current detail and day visible while reloading.
        _state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            // Reuses the day from an earlier load, so `today()` is only called again while no
            // value has been obtained.
            val today = _state.value.today ?: todayOrNull()
            _state.update { it.copy(today = today) }

            // Fast path: a local item that isn't SYNCED yet is shown as is, without a fetch.
            // A SYNCED local item is shown while the fetch below refreshes it.
            val localItem = repository.localDetail(activityId)
            // A non-SYNCED item returns before any network call, so `offline` and `error` stay
            // unset for it.
            if (localItem != null && localItem.item.syncStatus != SyncStatus.SYNCED) {
                _state.value = ActivityDetailUiState(
                    loading = false,
                    detail = localItem,
                    today = today,
                )
                logDrilldown(localItem)
                return@launch
            }
            // Shows the SYNCED local item right away, while `loading` stays true until the fetch
            // settles.
            if (localItem != null) _state.update { it.copy(detail = localItem) }

            when (val res = repository.detail(activityId)) {
                is ApiResult.Ok -> _state.value = ActivityDetailUiState(
                    loading = false,
                    detail = res.value,
                    today = today,
                )
                is ApiResult.Err -> {
                    val fromNetwork = res.error.kind == ApiError.Kind.NETWORK
                    _state.value = ActivityDetailUiState(
                        loading = false,
                        detail = localItem,
                        // 404 with NOTHING cached → hard "not found" terminal state.
                        notFound = localItem == null && res.error.kind == ApiError.Kind.NOT_FOUND,
                        offline = fromNetwork,
                        error = if (localItem != null) null else when (res.error.kind) {
                            ApiError.Kind.NOT_FOUND -> "Тренировка не найдена"
                            ApiError.Kind.NETWORK ->
                                "Нет связи — показаны сохранённые данные"
                            else -> res.error.message?.takeUnless { it.isBlank() }
                                ?: "Не удалось загрузить историю. Попробуй ещё раз."
                        },
                        today = today,
                    )
                }
            }
            // Runs for both the success and failure branches; the flag keeps it to one event
            // across repeated `load()` calls.
            logDrilldown(_state.value.detail)
        }
    }
}
