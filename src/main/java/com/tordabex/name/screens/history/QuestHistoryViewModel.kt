/*
 * Drives a paged quest-history screen by fetching pages from the repository and folding each
 * result into one immutable UI state exposed as a StateFlow. reload starts over from the first
 * page, and loadMore appends the page named by the cursor saved from the previous response. The
 * tracked job lets reload cancel a load still in flight.
 */
package com.tordabex.name.screens.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.repository.IQuestV2Repository

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class QuestHistoryViewModel(
    private val repository: IQuestV2Repository,
) : ViewModel() {
    private val _state = MutableStateFlow(QuestHistoryUiState())
    val state: StateFlow<QuestHistoryUiState> = _state.asStateFlow()

    private var job: Job? = null

    init {
        reload()
    }

    fun reload() {
        // Cancelling first stops an older response from landing after the state has been reset.
        job?.cancel()
        _state.value = QuestHistoryUiState(loading = true)
        job = viewModelScope.launch {
            load(cursor = null)
        }
    }

    fun loadMore() {
        val cur = _state.value
        // The loadingMore flag, set before launching, blocks a second concurrent page request.
        if (cur.loading || cur.loadingMore || cur.endReached) return
        // A null cursor means no next page is known.
        val next = cur.cursor ?: return

        _state.update { it.copy(loadingMore = true) }
        job = viewModelScope.launch {
            load(cursor = next)
        }
    }

    private suspend fun load(cursor: String?) {
        when (val r = repository.history(cursor)) {
            is ApiResult.Ok -> {
                _state.update { s ->
                    // Skip incoming entries whose claim is already listed
                    val existingClaimIds = s.items.mapNotNull { it.claimId }.toHashSet()
                    // add returns false for an id already seen, which also drops repeats within
                    // the batch. Existing {a,b} with incoming [b,c,null,c] yields [c,null]; null
                    // claim ids are always kept.
                    val incomingUnique = r.value.items.filter { e ->
                        val id = e.claimId
                        id == null || existingClaimIds.add(id)
                    }
                    // A null cursor means first page, so the list is replaced unfiltered.
                    val nextItems = if (cursor == null) r.value.items else (s.items + incomingUnique)
                    s.copy(
                        loading = false,
                        loadingMore = false,
                        offline = false,
                        error = null,
                        items = nextItems,
                        cursor = r.value.nextCursor,
                        endReached = r.value.nextCursor == null,
                    )
                }
            }
            is ApiResult.Err -> {
                // Items and cursor are left untouched, so a later loadMore retries the same
                // cursor.
                _state.update {
                    it.copy(
                        loading = false,
                        loadingMore = false,
                        offline = r.error.kind == com.tordabex.name.data.remote.ApiError.Kind.NETWORK,
                        error = if (r.error.kind == com.tordabex.name.data.remote.ApiError.Kind.NETWORK) {
                            "Нет связи — показаны сохранённые данные"
                        } else {
                            // A blank server message falls back to the generic text.
                            r.error.message?.takeIf { m -> m.isNotBlank() }
                                ?: "Не удалось загрузить историю. Попробуй ещё раз."
                        },
                    )
                }
            }
        }
    }
}
