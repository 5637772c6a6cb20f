/*
 * Builds the quests screen state by combining repository flows for quests, pending workouts, story
 * chapters, the current day, event titles, update gate state and today's daily claims with local
 * load and claim status. Loading refreshes quests and chapters, and re-reads daily claims only
 * after a successful quest refresh. A collector started in init also re-reads claims whenever the
 * set of daily quest ids changes. A claim marks its quest id as in flight during the server call,
 * logs an analytics event, then either requests the update sheet or sends a one-shot message.
 */
package com.tordabex.name.screens.quests

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordabex.name.activity.LocalQuestProgressEstimator
import com.tordabex.name.analytics.Analytics
import com.tordabex.name.data.mapper.v2.QuestLabels
import com.tordabex.name.data.mapper.v2.QuestV2Mapper
import com.tordabex.name.data.mapper.v2.StoryMapper
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.model.DayInfo
import com.tordabex.name.domain.model.QuestCategoryV2
import com.tordabex.name.domain.model.QuestV2
import com.tordabex.name.domain.repository.IQuestV2Repository
import com.tordabex.name.domain.repository.IStoryRepository
import com.tordabex.name.screens.update.UpdateSheetController
import com.tordabex.name.update.AppUpdateGate
import com.tordabex.name.update.UpdateState
import java.time.ZoneId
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

class QuestsViewModel(
    private val questRepository: IQuestV2Repository,
    private val storyRepository: IStoryRepository,
    gate: AppUpdateGate,
    private val updateSheetController: UpdateSheetController,
) : ViewModel() {

    /**
     * Groups four inputs into one flow so the state combine below stays within the five-flow typed
     * combine overload.
     */
    private data class Context(
        val day: DayInfo?,
        val eventTitles: Map<String, String>,
        val gateState: UpdateState,
        val dailyClaims: DailyClaims?,
    )

    /**
     * The claiming field holds the ids of quests whose manual claim is awaiting a server answer;
     * the UI reads it to show progress per quest.
     */
    private data class Status(val refreshing: Boolean, val loaded: Boolean, val loadError: String?, val claiming: Set<String>)

    // Time zone source for day calculations.
    private val zoneProvider: () -> ZoneId = { ZoneId.systemDefault() }

    private val status = MutableStateFlow(Status(refreshing = false, loaded = false, loadError = null, claiming = emptySet()))
    private val _events = Channel<QuestsUiEvent>(Channel.BUFFERED)
    val events = _events.receiveAsFlow()

    /**
     * Stays null until the first successful history fetch. It carries its own localDate so that
     * claims from an earlier day are ignored when the state is built.
     */
    private val dailyClaims = MutableStateFlow<DailyClaims?>(null)

    private val context: Flow<Context> =
        combine(
            questRepository.day,
            questRepository.observeEventTitles(),
            gate.state,
            dailyClaims,
        ) { day, eventTitles, gateState, claims ->
            Context(day, eventTitles, gateState, claims)
        }

    val state: StateFlow<QuestsUiState> =
        combine(
            questRepository.observeQuests(),
            questRepository.observePendingWorkouts(),
            storyRepository.observeChapters(),
            context,
            status,
        ) { quests, pending, chapters, questContext, currentStatus ->
            val today = questContext.day?.localDate
            // Claims count only if their date equals today's; if the day is unknown or the claims
            // are from yesterday, the set is empty.
            val claimed = questContext.dailyClaims?.takeIf { today != null && it.localDate == today }?.templates.orEmpty()
            // Example: two claimed templates and three active DAILY quests whose templateId is not
            // in the set give DailyProgress(2, 5), shown as "2 of 5" and not all done.
            val openDailies = quests.count { it.category == QuestCategoryV2.DAILY && it.isActive && it.templateId !in claimed }
            val daily = DailyProgress(claimed.size, claimed.size + openDailies)
            // Only the Required gate state sets updateRequired and supplies a store URL; any other
            // state leaves both unset.
            val required = questContext.gateState as? UpdateState.Required
            val chapter = chapters?.current
            QuestsUiState(
                sections = QuestV2Mapper.sections(quests).map { section ->
                    val title = section.eventId?.let { questContext.eventTitles[it] } ?: QuestLabels.sectionTitle(section.category)
                    QuestSectionUi(section.key, title, section.category, section.eventId, section.quests)
                },
                estimates = quests.mapNotNull { quest ->
                    LocalQuestProgressEstimator.estimate(quest, pending)?.let { quest.id to it }
                }.toMap(),
                chapter = chapter?.let {
                    ChapterHeaderUi(it.id, StoryMapper.chapterTitle(it.number, it.title), StoryMapper.progressText(it), it.isCompleted)
                },
                dailyCaption = if (daily.total > 0) "Выполнено ${daily.done} из ${daily.total}" else null,
                dailyAllDone = daily.total > 0 && daily.done >= daily.total,
                claiming = currentStatus.claiming,
                isRefreshing = currentStatus.refreshing,
                isLoaded = currentStatus.loaded,
                loadError = currentStatus.loadError,
                updateRequired = required != null,
                gateStoreUrl = required?.storeUrl,
            )
        }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5_000),
                QuestsUiState(),
            )

    init {
        viewModelScope.launch { load(force = false) }
        // Re-read today's daily claims whenever the set of daily quests changes.
        viewModelScope.launch {
            // Starts as null so the first emission always triggers a claims refresh.
            var previous: Set<String>? = null
            questRepository.observeQuests().collect { quests ->
                val dailyIds = quests
                    .filter { it.category == QuestCategoryV2.DAILY }
                    .mapTo(mutableSetOf()) { it.id }
                if (dailyIds != previous) {
                    previous = dailyIds
                    // Runs in a child coroutine so the network fetch does not hold up collection;
                    // overlapping fetches each overwrite dailyClaims in the order they finish.
                    launch { refreshDailyClaims() }
                }
            }
        }
    }

    fun refresh() {
        // Forced load, unlike the non-forced load started in init.
        viewModelScope.launch { load(force = true) }
    }

    /** Refreshes quests (and daily claims on success) and story chapters,
     *  then updates the load status. */
    private suspend fun load(force: Boolean) {
        // Set before any network call so a pull-to-refresh indicator appears at once.
        status.update { it.copy(refreshing = true) }
        val result = questRepository.refreshQuests(force)
        if (result is ApiResult.Ok) {
            refreshDailyClaims()
        }
        // Chapters are refreshed whether or not quests succeeded, and their result does not affect
        // the error message.
        storyRepository.refreshChapters(force)
        val message = when (result) {
            is ApiResult.Ok -> null
            is ApiResult.Err -> when (result.error.kind) {
                // UPDATE_REQUIRED is handled as a modal sheet —
                // no in-screen quests error banner on a blocked version.
                ApiError.Kind.UPDATE_REQUIRED -> null
                // Unauthorized errors also leave no banner text.
                ApiError.Kind.UNAUTHORIZED -> null
                ApiError.Kind.NETWORK -> "Нет связи с сервером. Потяни вниз, чтобы обновить."
                else -> result.error.message?.takeIf { it.isNotBlank() }
                    ?: "Не удалось загрузить квесты."
            }
        }
        // loaded becomes true even on failure, so the screen can tell that a first attempt
        // finished.
        status.update { it.copy(refreshing = false, loaded = true, loadError = message) }
        // The sheet is requested only after the status has been cleared of refreshing.
        if (result is ApiResult.Err && result.error.kind == ApiError.Kind.UPDATE_REQUIRED) {
            updateSheetController.request()
        }
    }

    /** Rebuilds today's daily claims from the DAILY quest history.
     *  Failures of this fetch are ignored. */
    private suspend fun refreshDailyClaims() {
        // Without a known day nothing is fetched and the previous claims stay in place.
        val today = questRepository.day.value?.localDate ?: return
        val result = questRepository.history(limit = 20, category = "DAILY")
        if (result is ApiResult.Ok) {
            // Replaces the whole claim set. Items count only if DAILY, dated today and with an
            // uppercased source outside DailyRules.NOT_TODAY. Each is keyed by a non-blank
            // templateId, or else by "claim:" plus its claimId; items with neither are dropped.
            dailyClaims.value = DailyClaims(
                localDate = today,
                templates = result.value.items
                    .filter { item ->
                        item.category == QuestCategoryV2.DAILY &&
                            item.localDate == today &&
                            item.source?.uppercase() !in DailyRules.NOT_TODAY
                    }
                    .mapNotNull { item ->
                        item.templateId?.takeIf { it.isNotBlank() }
                            ?: item.claimId?.let { "claim:$it" }
                    }
                    .toSet(),
            )
        }
    }

    /** Manual claim: marks the quest as claiming until the server answers,
     *  logs the result and reports errors. */
    fun claim(quest: QuestV2) {
        val questId = quest.id
        // Ignores quests that cannot be claimed manually and repeated taps while a claim for the
        // same id is in flight.
        if (!quest.canClaimManually || questId in status.value.claiming) return
        status.update { existing ->
            existing.copy(claiming = existing.claiming + questId)
        }
        viewModelScope.launch {
            // The finally block clears the in-flight mark even if the repository call throws; the
            // exception still propagates and skips logging.
            val result = try {
                questRepository.claim(quest)
            } finally {
                status.update { existing ->
                    existing.copy(claiming = existing.claiming - questId)
                }
            }
            // Quest claim analytics: template id, category and result code.
            val eventTemplateId = quest.templateId
            val eventCategory = quest.category
            // Uses the server error code when present, otherwise the error kind's name.
            val resultCode = when (result) {
                is ApiResult.Ok -> "ok"
                is ApiResult.Err -> result.error.code ?: result.error.kind.name
            }
            // Nothing is logged when no analytics delegate is set.
            Analytics.delegate?.logEvent(
                mapOf(
                    "template_id" to eventTemplateId,
                    "category" to eventCategory.name,
                    "result" to resultCode,
                ),
                "ph_quest_claim",
            )
            if (result is ApiResult.Err) {
                if (result.error.kind == ApiError.Kind.UPDATE_REQUIRED) updateSheetController.request()
                else {
                    // Error feedback goes out as a one-shot message via the events channel.
                    val message = claimErrorText(result.error)
                    // trySend does not suspend; if the buffer is full, the message is dropped.
                    _events.trySend(QuestsUiEvent.Message(message))
                }
            }
        }
    }

    companion object {
        /**
         * Maps a claim error to user text. A network kind wins over any code; known codes get
         * fixed texts. A null code falls back to the non-blank server message, and any other code
         * gets the generic retry text.
         */
        fun claimErrorText(error: ApiError): String = when (error.kind) {
            ApiError.Kind.NETWORK -> "Нет связи с сервером. Забрать награду можно, когда появится интернет."
            else -> when (error.code) {
                "QUEST_ALREADY_CLAIMED" -> "Награда уже получена"
                "QUEST_NOT_READY" -> "Квест ещё не выполнен"
                "QUEST_EXPIRED" -> "Срок получения награды истёк"
                "QUEST_NOT_FOUND" -> "Квест больше недоступен — список обновлён"
                null -> error.message?.takeIf { it.isNotBlank() }
                    ?: "Не удалось забрать награду. Попробуй ещё раз."
                else -> "Не удалось забрать награду. Попробуй ещё раз."
            }
        }
    }
}
