/*
 * Drives a filtered workout history list. It reads a type and an optional date range from saved
 * state, pages server results 20 at a time, and merges them with unsent and locally synced items
 * into one UI state. The private Pages holder carries all paging state: reload and loadMore launch
 * load, which writes results or errors back into it, and the combined state flow recomputes on
 * every change. When the network fails before anything is loaded, locally stored items are shown
 * instead, filtered by the same range and XP rule.
 */
package com.tordabex.name.screens.history

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordabex.name.activity.ActivityCatalog
import com.tordabex.name.analytics.Analytics
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.model.HistoryItem
import com.tordabex.name.domain.model.HistoryRange
import com.tordabex.name.domain.repository.IHistoryRepository
import java.time.LocalDate
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
class HistoryListViewModel(
    private val repository: IHistoryRepository,
    handle: SavedStateHandle,
) : ViewModel() {
    /**
     * A blank value or "ALL" in any case means no type filter (null). Otherwise the catalog's api
     * name is used when the catalog knows the value, else the input uppercased.
     */
    private val type =
        handle.get<String>("type")?.trim()?.takeIf { it.isNotEmpty() && !it.equals("ALL", true) }
            ?.let { ActivityCatalog.byApi(it)?.api ?: it.uppercase() }
    /**
     * A missing or unparseable date becomes null, which inRange treats as an open bound.
     */
    private val range =
        HistoryRange(
            handle.get<String>("from")?.let { raw -> runCatching { LocalDate.parse(raw) }.getOrNull() },
            handle.get<String>("to")?.let { raw -> runCatching { LocalDate.parse(raw) }.getOrNull() },
        )

    /**
     * Single source of paging state; every update re-emits the combined UI state.
     */
    private val pages = MutableStateFlow(Pages())
    /**
     * The most recent load coroutine; reload cancels it so a stale first page cannot overwrite a
     * newer one.
     */
    private var job: Job? = null

    val state: StateFlow<HistoryListUiState> =
        combine(repository.observeUnsent(type), pages.map { it.today }.distinctUntilChanged().mapLatest {
            repository.observeLocalSynced(type, null).first().map { it.item }
        }, pages) { unsent, cached, paged ->
            // Without a connection and nothing loaded, fall back to locally stored items.
            val shown =
                if (paged.offline && paged.items.isEmpty())
                    // A null xp counts as 0, so such items are hidden while the rewarded filter is
                    // on.
                    cached.filter { inRange(it) && (!paged.rewardedOnly || (it.xp ?: 0) > 0) }
                else paged.items
            // Unsent items whose id equals a shown item's clientActivityId are dropped, so one
            // workout is not listed twice.
            val knownIds = shown.mapNotNull { it.clientActivityId }.toSet()
            HistoryListUiState(
                title =
                    type?.let { ActivityCatalog.fromStored(it).takeIf { spec -> spec.api != "UNKNOWN" }?.title ?: it }
                        ?: "Все тренировки",
                type = type,
                range = range,
                rewardedOnly = paged.rewardedOnly,
                unsent = if (paged.rewardedOnly) emptyList() else unsent.filter { inRange(it) && it.id !in knownIds },
                items = shown,
                loading = paged.loading,
                loadingMore = paged.loadingMore,
                endReached = paged.endReached,
                offline = paged.offline,
                error = paged.error,
                today = paged.today,
            )
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            HistoryListUiState("Все тренировки", type, range, false, emptyList(), emptyList(), false, false, false, false, null, null),
        )

    init {
        reload()
        // Logs level "day" for a single-day range, else "type", and "ALL" when no type filter is
        // set.
        Analytics.delegate?.logEvent(mapOf("level" to if (range.isSingleDay) "day" else "type", "type" to (type ?: "ALL")), "ph_history_drilldown")
    }

    fun loadMore() =
        pages.value.let {
            // No-op while any load runs, after the last page, or before a first page has supplied
            // a cursor.
            if (!it.loading && !it.loadingMore && !it.endReached && it.cursor != null) {
                pages.update { current -> current.copy(loadingMore = true) }
                // Uses the cursor and filter from the snapshot read above, not from later state.
                job = viewModelScope.launch { load(it.cursor, it.rewardedOnly) }
            }
        }

    /** Shows only the workouts that earned XP, or all again, from the first page. */
    fun onRewardedFilterToggle(rewardedOnly: Boolean) {
        // The filter is stored first because reload reads it back from pages.
        pages.update { it.copy(rewardedOnly = rewardedOnly) }
        reload()
    }

    /** Retries what failed: the next page when one is known, else the first page. */
    fun retry() = if (pages.value.cursor != null) loadMore() else reload()

    /**
     * Starts over from the first page, keeping the rewarded filter and the last known today.
     */
    fun reload() {
        job?.cancel()
        val old = pages.value.rewardedOnly
        // Keeping today avoids a null today, which would make the cache snapshot above reload.
        pages.value = Pages(loading = true, rewardedOnly = old, today = pages.value.today)
        job = viewModelScope.launch {
            // Today is fetched before the first page so the UI can compare item dates against it.
            val today = repository.today()
            pages.update { it.copy(today = today) }
            load(null, old)
        }
    }

    /**
     * Requests 20 items after cursor; a null cursor means the first page.
     */
    private suspend fun load(cursor: String?, rewardedOnly: Boolean) {
        when (val result = repository.page(type, range, cursor, 20, rewardedOnly)) {
            is ApiResult.Ok ->
                pages.update {
                    // The first page replaces items, deduplicated by id. Later pages append only
                    // unseen ids. For example, existing ids {1,2} plus a page [2,3,3] append a
                    // single 3. A null nextCursor marks the end.
                    it.copy(
                        loading = false,
                        loadingMore = false,
                        offline = false,
                        error = null,
                        items =
                            if (cursor == null) result.value.items.distinctBy { item -> item.id }
                            // Append only items whose id is not yet present, also within the new page.
                            else it.items.map { item -> item.id }.toHashSet().let { seen ->
                                it.items + result.value.items.filter { item -> seen.add(item.id) }
                            },
                        cursor = result.value.nextCursor,
                        endReached = result.value.nextCursor == null,
                    )
                }
            is ApiResult.Err ->
                pages.update {
                    // Items and cursor are left untouched, so retry resumes from the same cursor.
                    // Only network errors set offline, which enables the cached fallback.
                    it.copy(
                        loading = false,
                        loadingMore = false,
                        offline = result.error.kind == ApiError.Kind.NETWORK,
                        error =
                            if (result.error.kind == ApiError.Kind.NETWORK)
                                "Нет связи — показаны сохранённые данные"
                            else
                                result.error.message
                                    ?.takeIf(String::isNotBlank)
                                    ?: "Не удалось загрузить историю. Попробуй ещё раз.",
                    )
                }
        }
    }

    /**
     * Both bounds are inclusive, and an item without a local date always passes.
     */
    private fun inRange(item: HistoryItem) =
        item.localDate == null ||
            ((range.from == null || !item.localDate.isBefore(range.from)) &&
                (range.to == null || !item.localDate.isAfter(range.to)))

    /**
     * Immutable snapshot, replaced via copy so StateFlow sees each change.
     */
    private data class Pages(val items: List<HistoryItem> = emptyList(), val cursor: String? = null, val endReached: Boolean = false, val loading: Boolean = false, val loadingMore: Boolean = false, val offline: Boolean = false, val error: String? = null, val rewardedOnly: Boolean = false, val today: LocalDate? = null)
}
