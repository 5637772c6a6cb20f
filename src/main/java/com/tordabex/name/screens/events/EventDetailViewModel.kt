/*
 * Backs the event detail screen by merging four flows into one UI state: the repository's cached
 * event, the quest list, the app-update gate state and a local Status of loading, offline and
 * in-flight flags. `load()` refreshes the event on start and on `refresh()`, and after a
 * successful claim or certain join failures. `join` and `claim` raise a Status flag, call the
 * repository, clear the flag in a finally block and then report the outcome. The outcome is
 * reported through analytics, one-shot messages on a buffered channel, or the update sheet.
 */
package com.tordabex.name.screens.events

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tordabex.name.analytics.Analytics
import com.tordabex.name.data.mapper.v2.QuestLabels
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.model.EventInfo
import com.tordabex.name.domain.model.QuestV2
import com.tordabex.name.domain.repository.IEventRepository
import com.tordabex.name.domain.repository.IQuestV2Repository
import com.tordabex.name.screens.quests.QuestsViewModel
import com.tordabex.name.screens.update.UpdateSheetController
import com.tordabex.name.update.AppUpdateGate
import com.tordabex.name.update.UpdateState

import java.time.ZoneId

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EventDetailViewModel(
  handle: SavedStateHandle,
  private val eventRepository: IEventRepository,
  private val questRepository: IQuestV2Repository,
  updateGate: AppUpdateGate,
  private val updateSheetController: UpdateSheetController,
) : ViewModel() {
  /**
   * A missing argument leaves an empty id, which is still passed to `observeEvent` and
   * `refreshEvent`.
   */
  private val eventId: String = handle["eventId"] ?: ""
  /**
   * Missing or blank values become "unknown"; the value is only sent with the open analytics
   * event.
   */
  private val source: String = (handle.get<String>("source") ?: "").ifBlank { "unknown" }
  private val zoneProvider: () -> ZoneId = { ZoneId.systemDefault() }

  /**
   * `loading` starts true, so the first computed state shows loading until the first `load()`
   * finishes.
   */
  private data class Status(
    val loading: Boolean = true,
    val offline: Boolean = false,
    val notFound: Boolean = false,
    val loadError: String? = null,
    val joining: Boolean = false,
    val claiming: Set<String> = emptySet(),
  )

  private val status = MutableStateFlow(Status())
  /**
   * The buffered channel keeps messages sent from init before the screen starts collecting; with
   * `receiveAsFlow`, each message goes to a single collector.
   */
  private val _events = Channel<EventDetailUiEvent>(Channel.BUFFERED)
  val events = _events.receiveAsFlow()

  /**
   * Recomputed whenever any of the four sources emits; `WhileSubscribed(5_000)` keeps the upstream
   * alive for five seconds after the last collector stops.
   */
  val state: StateFlow<EventDetailUiState> = combine(
    eventRepository.observeEvent(eventId),
    questRepository.observeQuests(),
    updateGate.state,
    status,
  ) { event, quests, updateState, local ->
    val storeUrl = when (updateState) {
      is UpdateState.Required -> updateState.storeUrl
      is UpdateState.Soft -> updateState.storeUrl
      UpdateState.None -> null
    }
    val updateRequired = updateState is UpdateState.Required
    /**
     * Without a cached event, `notFound` and `loadError` are shown only after loading ends, and a
     * not-found result hides `loadError`.
     */
    if (event == null) {
      EventDetailUiState(
        isLoading = local.loading,
        notFound = !local.loading && local.notFound,
        loadError = if (!local.loading && !local.notFound) local.loadError else null,
        offline = local.offline,
        gateStoreUrl = storeUrl,
        updateRequired = updateRequired,
      )
    } else {
      // Uses the event's own time zone when it is non-blank and a valid zone id; otherwise it
      // falls back to the system default instead of throwing.
      val zone = event.timeZone?.takeIf { it.isNotBlank() }?.let { runCatching { ZoneId.of(it) }.getOrNull() } ?: zoneProvider()
      val activeEventQuests = quests.filter { it.eventId == event.id && it.isActive }
      // Only joined events show quests. Active repository quests for this event id are preferred;
      // if there are none, the event's embedded active quests are used.
      val visibleQuests = if (event.joined) activeEventQuests.ifEmpty { event.quests.filter { it.isActive } } else emptyList()
      val reminder = if (event.countFromEventStart) {
        "Засчитываются тренировки с начала ивента"
      } else {
        "Засчитываются тренировки после нажатия «Приступить»"
      }
      val progress = if (event.joined && event.total > 0) "Выполнено ${event.done} из ${event.total}" else null
      // With done 3 and total 4 this gives 0.75; done 5 of 4 is clamped to 1; a total of 0 gives 0
      // to avoid dividing by zero.
      val progressValue = if (event.total > 0) (event.done.toFloat() / event.total.toFloat()).coerceIn(0f, 1f) else 0f
      val completed = if (event.joined && event.isDone) "Все задания выполнены" else null
      EventDetailUiState(
        event = event,
        isLoading = false,
        stateText = stateText(event.state, event.startsAt, event.endDateLabel, event.claimUntil, zone),
        ruleText = reminder,
        progressText = progress,
        progressFraction = progressValue,
        doneText = completed,
        primary = event.primaryButton(visibleQuests, local.joining, local.offline, zone),
        quests = visibleQuests,
        previews = if (event.joined) emptyList() else event.questPreviews,
        claiming = local.claiming,
        offline = local.offline,
        updateRequired = updateRequired,
        gateStoreUrl = storeUrl,
      )
    }
  }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), EventDetailUiState())

  init {
    Analytics.delegate?.logEvent(mapOf("event_id" to eventId, "source" to source), "ph_event_open")
    // The flag is stored in the SavedStateHandle, so a recreated ViewModel does not show the
    // joined message again.
    if ((handle.get<Boolean>("joined") == true) && handle.get<Boolean>("joined_message_shown") != true) {
      handle["joined_message_shown"] = true
      _events.trySend(EventDetailUiEvent.Message("Ты в ивенте! Квесты добавлены"))
    }
    viewModelScope.launch { load() }
  }

  fun refresh() {
    viewModelScope.launch { load() }
  }

  fun join(event: EventInfo) {
    // Set before launching so the button disables at once; the finally block clears it even if
    // `join` throws or is cancelled.
    status.update { it.copy(joining = true) }
    viewModelScope.launch {
      val result = try {
        eventRepository.join(event.id)
      } finally {
        status.update { it.copy(joining = false) }
      }
      // Analytics records "ok", the server error code, or the error kind's name when there is no
      // code.
      val resultCode = when (result) {
        is ApiResult.Ok -> "ok"
        is ApiResult.Err -> result.error.code ?: result.error.kind.name
      }
      Analytics.delegate?.logEvent(mapOf("event_id" to event.id, "source" to "detail", "result" to resultCode), "ph_event_join")
      when (result) {
        is ApiResult.Ok -> {
          // Scrolling is requested before the confirmation message, and both go out in that order.
          _events.trySend(EventDetailUiEvent.ScrollToQuests)
          _events.trySend(EventDetailUiEvent.Message("Ты в ивенте! Квесты добавлены"))
        }
        is ApiResult.Err -> when (result.error.kind) {
          ApiError.Kind.NETWORK -> {
            status.update { it.copy(offline = true) }
            _events.trySend(EventDetailUiEvent.Message("Нет связи с сервером. Присоединиться можно, когда появится интернет."))
          }
          ApiError.Kind.UPDATE_REQUIRED -> updateSheetController.request()
          else -> {
            _events.trySend(EventDetailUiEvent.Message(result.error.message?.takeIf { it.isNotBlank() } ?: "Не удалось присоединиться к ивенту. Попробуй ещё раз."))
            // Conflict and not-found may mean the cached event is stale, so it is reloaded after
            // the message.
            if (result.error.kind == ApiError.Kind.CONFLICT || result.error.kind == ApiError.Kind.NOT_FOUND) {
              load()
            }
          }
        }
      }
    }
  }

  fun claim(quest: QuestV2) {
    // Ids are held in a set, so claims on different quests are tracked at the same time.
    status.update { it.copy(claiming = it.claiming + quest.id) }
    viewModelScope.launch {
      val result = try {
        questRepository.claim(quest)
      } finally {
        status.update { it.copy(claiming = it.claiming - quest.id) }
      }
      when (result) {
        is ApiResult.Ok -> load()
        is ApiResult.Err -> if (result.error.kind == ApiError.Kind.UPDATE_REQUIRED) {
          updateSheetController.request()
        } else {
          _events.trySend(EventDetailUiEvent.Message(QuestsViewModel.claimErrorText(result.error)))
        }
      }
    }
  }

  private suspend fun load() {
    // `loading` is raised before the request and cleared in the single update that also records
    // the offline, not-found and error outcome.
    status.update { it.copy(loading = true) }
    val result = eventRepository.refreshEvent(eventId)
    val error = (result as? ApiResult.Err)?.error
    status.update {
      it.copy(
        loading = false,
        offline = error?.kind == ApiError.Kind.NETWORK,
        notFound = error?.kind == ApiError.Kind.NOT_FOUND,
        loadError = when (error?.kind) {
          // Success, unauthorized and update-required produce no inline error; update-required is
          // handled by the sheet below.
          null, ApiError.Kind.UNAUTHORIZED, ApiError.Kind.UPDATE_REQUIRED -> null
          ApiError.Kind.NETWORK -> "Нет связи с сервером. Потяни вниз, чтобы обновить."
          else -> error?.message?.takeIf { it.isNotBlank() } ?: "Не удалось загрузить квесты."
        },
      )
    }
    // Quests are refreshed only for a joined event, since unjoined events show previews instead.
    if (result is ApiResult.Ok && result.value.joined) {
      questRepository.refreshQuests(false)
    }
    if (error?.kind == ApiError.Kind.UPDATE_REQUIRED) updateSheetController.request()
  }

  /**
   * Checks run in priority order: done, joined, upcoming, active, then ended. The first match
   * decides the label, whether the button is enabled, and the action.
   */
  private fun EventInfo.primaryButton(
    visibleQuests: List<QuestV2>,
    joining: Boolean,
    offline: Boolean,
    zone: ZoneId,
  ): EventPrimaryButton {
    if (joined && isDone) {
      return EventPrimaryButton("Ивент пройден", false, EventPrimaryAction.NONE)
    }
    if (joined) {
      // Enabled only when there are quests to scroll to.
      return EventPrimaryButton("К квестам ивента", visibleQuests.isNotEmpty(), EventPrimaryAction.SHOW_QUESTS)
    }
    if (isUpcoming) {
      val label = startsAt?.let { "Откроется ${QuestLabels.dateText(it, zone)}" } ?: "Скоро откроется"
      return EventPrimaryButton(label, false, EventPrimaryAction.NONE)
    }
    // Joining is disabled while offline or while a join is in flight; offline also adds a hint.
    if (isActive) {
      return EventPrimaryButton(
        label = buttonLabel,
        enabled = !offline && !joining,
        action = EventPrimaryAction.JOIN,
        hint = if (offline) "Нужна сеть" else null,
        isLoading = joining,
      )
    }
    return EventPrimaryButton("Ивент завершён", false, EventPrimaryAction.NONE)
  }
}
