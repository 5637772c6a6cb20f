/*
 * Builds the home screen state and handles its banner actions by reading repository flows and a
 * local status record. Five repository streams and the update gate are merged into a Sources
 * bundle, then combined with the mutable Status and a one-minute ticker, and HomeStateCombiner
 * turns each combination into a HomeUiState. load() and joinEvent() only change Status; the UI
 * picks up those changes through the combined state. Navigation and messages leave through a
 * buffered channel, and a collector counter decides whether a successful join opens the event
 * screen.
 */
package com.tordabex.name.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordabex.name.analytics.Analytics
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.model.HomeLocalUser
import com.tordabex.name.domain.model.HomeLocalWorkout
import com.tordabex.name.domain.model.HomeSnapshot
import com.tordabex.name.domain.model.PendingEnergyEntry
import com.tordabex.name.domain.repository.IEventRepository
import com.tordabex.name.domain.repository.IHomeRepository
import com.tordabex.name.screens.update.UpdateSheetController
import com.tordabex.name.update.AppUpdateGate
import com.tordabex.name.update.UpdateState
import java.time.Instant
import java.time.ZoneId
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The gate is not kept as a field; only its state flow is used, when state is built.
 */
class HomeViewModel(
    private val homeRepository: IHomeRepository,
    private val eventRepository: IEventRepository,
    gate: AppUpdateGate,
    val updateSheetController: UpdateSheetController,
) : ViewModel() {

    /**
     * Local UI flags that the repositories do not hold, kept in one record so a single StateFlow
     * carries them into the combine.
     */
    internal data class Status(
        val refreshing: Boolean,
        val loaded: Boolean,          // есть ли хоть один ответ
        val offline: Boolean,
        val offlineAt: Long,
        val loadError: String?,
        val joining: Set<String>,     // banner id с in-flight join
        val joinedLocally: Set<String>, // banner id, вступление в которые уже подтверждено
    )

    /**
     * Holds the repository values for one emission. unreadNotifications starts at 0 and is then
     * filled by copy, because the first combine already takes five flows.
     */
    internal data class Sources(
        val snapshot: HomeSnapshot?,
        val local: HomeLocalUser?,
        val pending: List<PendingEnergyEntry>,
        val gateState: UpdateState,
        val recent: List<HomeLocalWorkout>,
        val unreadNotifications: Int,
    )

    internal val zoneProvider: () -> ZoneId = { ZoneId.systemDefault() }

    /**
     * Used to stamp offlineAt whenever a request fails with a network error.
     */
    internal val clock: () -> Instant = { Instant.now() }

    private val status = MutableStateFlow(
        Status(
            refreshing = false,
            loaded = false,
            offline = false,
            offlineAt = 0L,
            loadError = null,
            joining = emptySet(),
            joinedLocally = emptySet(),
        )
    )

    /**
     * With BUFFERED capacity, trySend queues events while no one is collecting and fails without
     * an exception once the buffer is full. receiveAsFlow gives each event to one collector only.
     */
    private val _events = Channel<HomeUiEvent>(Channel.BUFFERED)
    // Счётчик активных подписчиков одноразовых событий.
    private val eventCollectors = AtomicInteger(0)
    /**
     * The counter goes up when a collector starts and down when it completes, so it counts screens
     * that are collecting at that moment.
     */
    val events: Flow<HomeUiEvent> = _events.receiveAsFlow()
        .onStart { eventCollectors.incrementAndGet() }
        .onCompletion { eventCollectors.decrementAndGet() }

    private val tickMs = 60_000L

    /**
     * combine waits until every source has emitted once; until then subscribers see initialValue.
     * The ticker emits at once, so it never holds back the first state. The combiner gets this
     * view model along with the sources, status and tick.
     */
    val state: StateFlow<HomeUiState> =
        combine(
        combine(
            combine(
                homeRepository.observeHome(),
                homeRepository.observeLocalUser(),
                homeRepository.observePending(),
                gate.state,
                homeRepository.observeRecentWorkouts(),
            ) { snapshot, local, pending, gateState, recent ->
                Sources(snapshot, local, pending, gateState, recent, unreadNotifications = 0)
            },
            homeRepository.observeUnreadNotifications(),
        ) { sources, unread ->
            sources.copy(unreadNotifications = unread)
        },
            status,
            // Минутный тик для пересчёта дат в баннере.
            flow {
                // The loop runs until its collector is cancelled, which happens when stateIn stops
                // sharing 5 s after the last subscriber leaves.
                while (true) {
                    emit(Unit)
                    delay(tickMs)
                }
            },
        ) { sources, st, tick -> HomeStateCombiner(this).combine(sources, st, tick) }
            .stateIn(
                scope = viewModelScope,
                // Подписка держится 5 с после ухода последнего подписчика.
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = HomeUiState(
                    null,
                    EnergyUi(valueText = "Энергия появится после загрузки — потяни вниз, чтобы обновить", noteText = null),
                    null,
                    null,
                    null,
                    0,
                    null,
                    NotificationsBellUi(),
                    UpdateState.None,
                    0,
                    false,
                    false,
                    false,
                    null,
                ),
            )

    init {
        // The first load passes refresh = false. Later loads come from refresh() or from a join
        // conflict.
        viewModelScope.launch { load(refresh = false) }
    }

    // Runs load(true) on the view model.
    fun refresh() {
        // Each call starts its own coroutine, and calls are not deduplicated.
        viewModelScope.launch { load(true) }
    }

    /**
     * Example: an Err of kind NETWORK sets offline = true and stamps offlineAt with the current
     * time. Any other Err clears offline but keeps the old offlineAt. Ok has a null error, so
     * loadError becomes null and offline becomes false.
     */
    private suspend fun load(refresh: Boolean) {
        status.update { it.copy(refreshing = true) }
        val result = homeRepository.refreshHome(refresh)
        val error = (result as? ApiResult.Err)?.error
        val offline = error?.kind == ApiError.Kind.NETWORK
        status.update { st ->
            st.copy(
                refreshing = false,
                loaded = true,
                offline = offline,
                offlineAt = if (offline) clock().toEpochMilli() else st.offlineAt,
                loadError = error.homeLoadErrorText(),
                // Успешный ответ — сервер стал источником правды: локальные подтверждения сброс.
                joinedLocally = if (result is ApiResult.Ok) emptySet() else st.joinedLocally,
            )
        }
    }

    // ── Баннер ───────────────────────────────────────────────────────────────

    fun onBannerCta() {
        // The CTA does nothing while there is no banner, no action, or the CTA is disabled.
        val banner = state.value.banner ?: return
        val action = banner.action ?: return
        if (!banner.ctaEnabled) return
        // Аналитика нажатия — до разбора action.
        Analytics.delegate?.logEvent(
            mapOf(
                "kind" to banner.kind.name,
                "action" to when (action) {
                    is BannerAction.Join -> "JOIN_EVENT"
                    is BannerAction.OpenEvent -> "OPEN_EVENT"
                    is BannerAction.OpenQuest -> "OPEN_QUEST"
                    BannerAction.OpenQuests -> "OPEN_QUESTS"
                    is BannerAction.OpenJournal -> "OPEN_JOURNAL"
                },
                "id" to banner.id,
            ),
            "ph_home_banner_cta"
        )
        // Join is the only action that calls the network. Every other action just sends a
        // navigation event.
        when (action) {
            is BannerAction.Join -> {
                val eventId = action.eventId
                val bannerId = banner.id
                // A tap on a banner whose join is still running is ignored. The id is added before
                // the coroutine starts, so the next tap already sees it.
                if (status.value.joining.contains(bannerId)) return // in-flight дедуп
                status.update { it.copy(joining = it.joining + bannerId) }
                viewModelScope.launch { joinEvent(eventId, bannerId) }
            }
            is BannerAction.OpenEvent ->
                _events.trySend(HomeUiEvent.OpenEvent(action.eventId, false))
            is BannerAction.OpenQuest ->
                _events.trySend(HomeUiEvent.OpenQuest(action.questId))
            BannerAction.OpenQuests ->
                _events.trySend(HomeUiEvent.OpenQuests)
            is BannerAction.OpenJournal ->
                _events.trySend(HomeUiEvent.OpenJournal(action.chapterId))
        }
    }

    // Joins an event, clears the pending banner, reports the outcome and reacts to errors.
    private suspend fun joinEvent(eventId: String, bannerId: String) {
        // The id is removed from joining even if join throws, cancellation included, so the banner
        // is not left in the joining state. The exception is then rethrown.
        val apiResult = try {
            eventRepository.join(eventId)
        } catch (e: Throwable) {
            status.update { it.copy(joining = it.joining - bannerId) }
            throw e
        }
        status.update { it.copy(joining = it.joining - bannerId) }

        val ok = apiResult is ApiResult.Ok
        val outcome = if (ok) {
            "ok"
        } else {
            // The analytics outcome prefers the server code. Example: code = null with kind
            // NETWORK logs "NETWORK".
            val err = apiResult as ApiResult.Err
            err.error.code ?: err.error.kind.name
        }
        Analytics.delegate?.logEvent(
            mapOf("event_id" to eventId, "source" to "home", "result" to outcome),
            "ph_event_join",
        )

        when (apiResult) {
            is ApiResult.Ok -> {
                // Участие подтверждено локально — до обновления снапшота.
                status.update { it.copy(offline = false, joinedLocally = it.joinedLocally + bannerId) }
                // The OpenEvent event is only queued if a screen is collecting right now.
                // Otherwise it would wait in the buffer and open the event on a later visit.
                if (eventCollectors.get() > 0) {
                    _events.trySend(HomeUiEvent.OpenEvent(eventId, true))
                }
            }
            is ApiResult.Err -> {
                val error = apiResult.error
                when (error.kind) {
                    // This asks the update sheet controller to show its sheet. Status is not
                    // changed.
                    ApiError.Kind.UPDATE_REQUIRED -> updateSheetController.request()
                    ApiError.Kind.NETWORK -> {
                        // This sets the same offline flag and timestamp that a failed load sets,
                        // and also sends a message.
                        status.update { it.copy(offline = true, offlineAt = clock().toEpochMilli()) }
                        _events.trySend(HomeUiEvent.Message("\u041d\u0435\u0442 \u0441\u0432\u044f\u0437\u0438 \u0441 \u0441\u0435\u0440\u0432\u0435\u0440\u043e\u043c. \u041f\u0440\u0438\u0441\u043e\u0435\u0434\u0438\u043d\u0438\u0442\u044c\u0441\u044f \u043c\u043e\u0436\u043d\u043e, \u043a\u043e\u0433\u0434\u0430 \u043f\u043e\u044f\u0432\u0438\u0442\u0441\u044f \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442."))
                    }
                    else -> {
                        // A blank or missing server message falls back to the fixed text.
                        val message = error.message?.takeUnless { it.isBlank() }
                            ?: "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u0438\u0441\u043e\u0435\u0434\u0438\u043d\u0438\u0442\u044c\u0441\u044f \u043a \u0438\u0432\u0435\u043d\u0442\u0443. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439 \u0435\u0449\u0451 \u0440\u0430\u0437."
                        _events.trySend(HomeUiEvent.Message(message))
                        // After these two kinds the local snapshot may not match the server, so a
                        // forced reload follows the message.
                        if (error.kind == ApiError.Kind.CONFLICT || error.kind == ApiError.Kind.NOT_FOUND) {
                            viewModelScope.launch { load(true) }
                        }
                    }
                }
            }
        }
    }

    private companion object {
        /** UI-label «Участвуешь» на уже подтверждённом Join-баннере (до обновления снапшота). */
        const val JOINED_LABEL = "Участвуешь"

        /**
         * Maps a load error to the text on the home screen. A null receiver (success) gives null.
         * UNAUTHORIZED and UPDATE_REQUIRED also give null, so no inline error is shown for them.
         * NETWORK gets a fixed pull-to-refresh hint. Any other kind shows the server message, or a
         * generic fallback when that message is blank.
         */
        fun ApiError?.homeLoadErrorText(): String? {
            if (this == null) return null
            return when (kind) {
                ApiError.Kind.UNAUTHORIZED,
                ApiError.Kind.UPDATE_REQUIRED -> null
                ApiError.Kind.NETWORK -> "Нет связи с сервером. Потяни вниз, чтобы обновить."
                else -> message?.takeIf { it.isNotBlank() } ?: "Не удалось загрузить главную."
            }
        }
    }
}
