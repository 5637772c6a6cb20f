/*
 * Backs the quest detail screen by merging the observed quest, the pending workouts, the update
 * gate and the local load and claim status into one QuestDetailUiState, with one-off events sent
 * over a channel. Construction starts a refresh that ends the loading phase, and only after that
 * can an absent quest count as gone. Once it has stayed gone for the linger time, a Leave event is
 * sent. claim() posts a manual claim, logs the result and routes failures either to the update
 * sheet or to a snackbar message.
 */
package com.tordabex.name.screens.quests

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tordabex.name.activity.LocalQuestProgressEstimator
import com.tordabex.name.analytics.Analytics
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.model.QuestV2
import com.tordabex.name.domain.repository.IQuestV2Repository
import com.tordabex.name.screens.update.UpdateSheetController
import com.tordabex.name.update.AppUpdateGate
import com.tordabex.name.update.UpdateState

import dagger.hilt.android.lifecycle.HiltViewModel

import java.time.Duration
import java.time.Instant

import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class QuestDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val questRepository: IQuestV2Repository,
    gate: AppUpdateGate,
    val updateSheetController: UpdateSheetController,
) : ViewModel() {

    /**
     * Read once from the navigation arguments; a missing key becomes an empty string, and that is
     * what observeQuest then receives.
     */
    private val questId: String = savedStateHandle.get<String>("questId").orEmpty()

    private data class Status(val loading: Boolean, val claiming: Boolean)

    /**
     * Loading and claiming share one flow, so a change to either recomputes state through combine;
     * loading starts true and stays so until the init refresh returns.
     */
    private val status = MutableStateFlow(Status(loading = true, claiming = false))

    /**
     * Buffered so that trySend, from the combine body or a claim coroutine, never suspends; if the
     * buffer is full the event is dropped. receiveAsFlow hands each event to a single collector.
     */
    private val _events = Channel<QuestsUiEvent>(Channel.BUFFERED)
    val events = _events.receiveAsFlow()

    /** Last quest seen, kept so the gone state can still name it. */
    @Volatile var lastQuest: QuestV2? = null
        private set

    /** When the quest went away. */
    @Volatile private var goneAt: Instant? = null

    /**
     * Both the gone stamp and the linger check read time through this lambda.
     */
    private val clock: () -> Instant = Instant::now

    val state: StateFlow<QuestDetailUiState> = combine(
        questRepository.observeQuest(questId),
        questRepository.observePendingWorkouts(),
        gate.state,
        status,
    ) { quest, pending, gateState, current ->
        // Stamp when the quest goes away and remember the last one so the gone state
        // can name it; reset once it is present again.
        if (quest == null) {
            // Only the first absent emission after loading stamps the time, so linger is measured
            // from when the quest first went away.
            if (goneAt == null && !current.loading) goneAt = clock.invoke()
        } else {
            lastQuest = quest
            // Clearing the stamp means a quest that comes back and then leaves again gets a fresh
            // linger period.
            goneAt = null
        }
        // While the init refresh is still running, a null quest means not loaded yet rather than
        // gone.
        val gone = quest == null && !current.loading
        val goneText = if (gone) GONE_TEXT else null
        val moment = goneAt
        // Leave once the quest resolves, or once the linger time passes with it still absent.
        val shouldLeave =
            moment != null &&
                Duration.between(moment, clock.invoke()) >= GONE_LINGER
        if (shouldLeave) {
            _events.trySend(QuestsUiEvent.Leave)
        }
        QuestDetailUiState(
            quest = quest,
            estimate = quest?.let { LocalQuestProgressEstimator.estimate(it, pending) },
            isClaiming = current.claiming,
            isLoading = current.loading,
            isGone = gone,
            goneText = goneText,
            updateRequired = gateState is UpdateState.Required,
            gateStoreUrl = (gateState as? UpdateState.Required)?.storeUrl,
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        QuestDetailUiState(
            quest = null, estimate = null, isClaiming = false,
            isLoading = true, isGone = false, goneText = null,
            updateRequired = false, gateStoreUrl = null,
        ),
    )

    init {
        viewModelScope.launch {
            // Loading is cleared only after this call returns normally.
            questRepository.refreshQuests(false)
            status.update { it.copy(loading = false) }
        }
    }

    fun claim() {
        // Falls back to the last seen quest, so a claim can still be attempted while the gone
        // state is showing.
        val quest = state.value.quest ?: lastQuest ?: return
        // The claiming flag stops a second tap from starting a parallel claim.
        if (!quest.canClaimManually || status.value.claiming) return
        status.update { it.copy(claiming = true) }
        viewModelScope.launch {
            val result: ApiResult<*>
            try {
                result = questRepository.claim(quest)
            } finally {
                // Reset in finally so the flag is released even when claim throws; the exception
                // then leaves the coroutine and nothing is logged.
                status.update { it.copy(claiming = false) }
            }
            Analytics.delegate?.logEvent(
                mapOf(
                    "template_id" to quest.templateId,
                    "category" to quest.category.name,
                    "result" to when (result) {
                        is ApiResult.Ok -> "ok"
                        is ApiResult.Err -> result.error.code ?: result.error.kind.name
                    },
                ),
                "ph_quest_claim",
            )
            if (result is ApiResult.Err) {
                // Update-required errors open the update sheet; every other error becomes a
                // snackbar text via QuestsViewModel.claimErrorText.
                if (result.error.kind == ApiError.Kind.UPDATE_REQUIRED) {
                    updateSheetController.request()
                } else {
                    _events.trySend(QuestsUiEvent.Message(QuestsViewModel.claimErrorText(result.error)))
                }
            }
        }
    }

    private companion object {
        /** How long the screen stays on a quest that left the list before it closes. */
        val GONE_LINGER: Duration = Duration.ofSeconds(3)
        const val GONE_TEXT = "Квест больше не в списке"
    }
}
