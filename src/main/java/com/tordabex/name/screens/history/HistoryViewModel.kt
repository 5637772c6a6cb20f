package com.tordabex.name.screens.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordabex.name.analytics.Analytics
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.mapper.v2.HistoryMapper
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.model.HistoryGroup
import com.tordabex.name.domain.model.HistoryPeriod
import com.tordabex.name.domain.model.HistoryRules
import com.tordabex.name.domain.model.HistorySummary
import com.tordabex.name.domain.repository.IHistoryRepository
import java.time.LocalDate
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
class HistoryViewModel(
    private val repository: IHistoryRepository
) : ViewModel() {

    data class Selection(val period: HistoryPeriod, val group: HistoryGroup)

    // Только состояние загрузки. Данные/unsent — в [state] (реактивно).
    data class Status(
        val loading: Boolean,
        val offline: Boolean,
        val error: String?,
        // Сводка из последнего refreshSummary (null — ещё не грузили).
        val fresh: HistorySummary?,
        // «Сегодня» с устройства. Грузится в load(), до refreshSummary.
        val today: LocalDate?
    )

    /**
     * These defaults match initialValue of state, so the first emission and the initial value
     * agree.
     */
    private val selection = MutableStateFlow(Selection(HistoryPeriod.WEEK, HistoryGroup.TYPE))
    private val status = MutableStateFlow(Status(loading = false, offline = false, error = null, fresh = null, today = null))

    // Часы для отметки времени последней загрузки. По умолчанию — системные.
    internal val clock: () -> Long = System::currentTimeMillis

    // Время последнего запуска load().
    internal var lastLoadAt: Long = 0L
        private set

    // Текущая загрузка. Каждый новый load() отменяет предыдущий,
    // чтобы ответ устаревшей выборки не записал поверх актуальной сводку.
    private var loadJob: Job? = null

    /**
     * Реактивный стрим состояния экрана: один `combine` из сводки выборки,
     * потока неотправленных записей, локально синхронизированных записей
     * (только без связи), выбора и статуса загрузки.
     */
    val state: StateFlow<HistoryUiState> =
        combine(
            // 1) selection → observeSummary: смена периода/группы отсекает устаревшую подписку.
            selection.flatMapLatest { sel ->
                repository.observeSummary(sel.period, sel.group).map { it.getOrNull() }.onStart { emit(null) }
            },
            // 2) unsent (ещё не ушли в облако).
            repository.observeUnsent(null),
            // 3) без связи показываем локально синхронизированные записи, иначе — пусто.
            status.map { it.offline }.distinctUntilChanged().flatMapLatest { offline ->
                if (offline) repository.observeLocalSynced(null, null).map { rows -> rows.map { it.item } }
                else flowOf(emptyList())
            },
            selection,
            status
        ) { observed, unsent, entries, selection, status ->
            var summary = observed
            // The effective group, not selection.group, is used for the fresh-summary check,
            // the local summary and the UI state.
            val group: HistoryGroup = HistoryRules.effectiveGroup(selection.period, selection.group)
            // A fresh summary replaces the given one only when it has the effective grouping.
            val fresh = status.fresh?.takeIf { it.group == group }
            if (fresh != null) {
                summary = fresh
            }
            val today: LocalDate? = status.today
            // A local summary is built only when no summary exists, status is offline, today
            // is known and entries is not empty; otherwise it is null.
            val localSummary = if (summary == null && status.offline && today != null && entries.isNotEmpty()) {
                HistoryMapper.localSummary(entries, HistoryRules.rangeFor(selection.period, today), group)
            } else {
                null
            }
            val shown = summary ?: localSummary
            val period: HistoryPeriod = selection.period
            val canGroupByDay = HistoryRules.canGroupByDay(period)
            // The error is passed on only when nothing can be shown; any summary, local or
            // not, hides status.error.
            val error = if (shown == null) status.error else null
            // True only when the shown summary was built from local entries.
            val offlineData = localSummary != null && summary == null
            HistoryUiState(
                period,
                group,
                canGroupByDay,
                shown,
                unsent,
                status.loading,
                status.offline,
                error,
                status.today,
                offlineData,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = HistoryUiState(
                HistoryPeriod.WEEK,
                HistoryGroup.TYPE,
                HistoryRules.canGroupByDay(HistoryPeriod.WEEK),
                null,
                emptyList(),
                false,
                false,
                null,
                null,
                false
            )
        )

    /**
     * This runs after state is built, so the first load's status updates reach the eagerly started
     * stream.
     */
    init {
        // Первичная загрузка сводки.
        load()
    }

    /** Chooses the period (chips) and loads its summary. */
    fun setPeriod(period: HistoryPeriod) {
        selection.update { it.copy(period = period) }
        load()
    }

    /** Chooses the grouping (chips) and loads its summary. */
    fun setGroup(group: HistoryGroup) {
        selection.update { it.copy(group = group) }
        load()
    }

    /** Loads the summary again (the error state's retry). */
    fun refresh() = load()

    fun load() {
        // The selection is captured once, so a later change does not alter this request. Call
        // load() again after changing the selection.
        val sel = selection.value
        lastLoadAt = clock()
        // Каждый новый load отменяет предыдущий: гонка селекций — побеждает
        // последний, устаревший ответ не пишет поверх актуальной сводки.
        loadJob?.cancel()
        // Clearing fresh makes state fall back to the observed summary and report no fresh data
        // until this refresh succeeds, so a summary from the previous selection is never shown for
        // the new one.
        status.update { it.copy(loading = true, fresh = null) }
        loadJob = viewModelScope.launch {
            // «Сегодня» считается по часам устройства через репозиторий.
            val today = repository.today()
            // Today is stored before the refresh, so it stays set even when the refresh fails.
            status.update { it.copy(today = today) }
            val period = sel.period
            // The request uses the effective group, which may differ from the group that was
            // selected.
            val group = HistoryRules.effectiveGroup(period, sel.group)
            when (val res = repository.refreshSummary(period, group)) {
                is ApiResult.Ok ->
                    status.update { it.copy(loading = false, offline = false, error = null, fresh = res.value) }
                is ApiResult.Err -> {
                    // On error fresh stays null (cleared above), so the screen keeps the summary
                    // from observeSummary and the error message appears beside it.
                    status.update { s ->
                        val message = when (res.error.kind) {
                            // Only NETWORK errors set offline to true, which switches stream 3 of
                            // state to locally synced records. Any other error sets offline back
                            // to false.
                            ApiError.Kind.NETWORK ->
                                "Нет связи — показаны сохранённые данные"
                            else ->
                                res.error.message?.takeIf { it.isNotBlank() }
                                    ?: "Не удалось загрузить историю. Попробуй ещё раз."
                        }
                        s.copy(
                            loading = false,
                            offline = res.error.kind == ApiError.Kind.NETWORK,
                            error = message
                        )
                    }
                }
            }
        }
        // analytics ph_history_drilldown: уровень сводки, период и эффективная группа.
        val effGroup = HistoryRules.effectiveGroup(sel.period, sel.group)
        // This is logged at call time, before the result is known, so every load sends an event. A
        // null delegate sends nothing.
        Analytics.delegate?.logEvent(
            mapOf(
                "level" to "summary",
                "period" to sel.period.key,
                "group" to effGroup.api
            ),
            "ph_history_drilldown"
        )
    }
}
