/*
 * Builds the achievements screen state by combining the repository's achievement list and metadata
 * with local load status and user selection into one StateFlow. The data is loaded once on
 * creation, and refresh() forces a reload. Cards reported as shown are collected in the selection
 * while the screen is visible. When the screen is hidden, those still unlocked and new are marked
 * seen through the repository. One-off messages go out through a buffered channel as the events
 * flow.
 */
package com.tordabex.name.screens.achievements

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.mapper.v2.AchievementListMapper
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.model.AchievementEntry
import com.tordabex.name.domain.repository.IAchievementRepository
import java.time.Instant
import java.time.ZoneId
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AchievementsViewModel(
    private val repository: IAchievementRepository,
) : ViewModel() {

    /**
     * Both are lambdas, so each combine emission reads the current zone and time instead of values
     * fixed at construction.
     */
    private val zoneProvider: () -> ZoneId = { ZoneId.systemDefault() }
    private val clock: () -> Instant = Instant::now

    /**
     * Load progress written by load(). Kept apart from selection so that each can be updated
     * without copying the other.
     */
    private val status = MutableStateFlow(Status())
    /**
     * User choices and per-session id sets. None of these are persisted; they feed the combine
     * below.
     */
    private val selection = MutableStateFlow(Selection())

    /**
     * BUFFERED lets trySend in load() queue a message without suspending. receiveAsFlow hands each
     * event to only one collector.
     */
    private val _events = Channel<AchievementsUiEvent>(Channel.BUFFERED)
    val events: Flow<AchievementsUiEvent> = _events.receiveAsFlow()

    /**
     * Recomputes the whole UI state whenever any of the four sources emits. WhileSubscribed(5_000)
     * keeps the upstream running for five seconds after the last collector leaves.
     */
    val state: StateFlow<AchievementsUiState> = combine(
        repository.observeAchievements(),
        repository.observeMeta(),
        status,
        selection,
    ) { achievements, meta, statusValue, selectionValue ->
        val now = clock()
        val zone = zoneProvider()
        // Counts cover every entry, not the selected category, so switching chips leaves the
        // header numbers unchanged.
        val stats = AchievementStatsUi(
            unlocked = achievements.count { it.isUnlocked },
            total = achievements.size,
            hiddenLocked = meta?.hiddenLockedCount ?: 0,
            unseen = achievements.count { it.isUnlocked && it.isNew },
            summaryText = summaryText(
                achievements.count { it.isUnlocked },
                achievements.size,
            ),
            secretText = null,
            rarityUpdatedText = meta?.rarityComputedAt?.let { "Редкость обновлена ${dateText(it, zone, now)}" },
        )

        // Chips come from all entries, deduplicated and sorted, so the selected category never
        // removes the other chips.
        val categories = achievements.map { it.category }.distinct().sorted()

        // A null category means no filter. Only the unlocked list below uses this filtered subset.
        val base = achievements.filter { entry ->
            selectionValue.category == null || entry.category == selectionValue.category
        }

        // If detailId matches no entry, the detail becomes null and no sheet is built.
        val detail = selectionValue.detailId
            ?.let { id -> achievements.firstOrNull { it.id == id } }
            ?.let { detail(it, now, zone) }

        // Ignores the category filter. For example, 3 of 4 (0.75) ranks above 5 of 10 (0.5), and
        // only the top three are kept. Locked entries with zero progress are excluded because
        // progress() returns null for them.
        val nearUnlock = achievements
            .filter { !it.isUnlocked && progress(it) != null }
            .sortedByDescending { progress(it) ?: 0f }
            .take(3)
            .map { AchievementsUiBuilder.card(it, selectionValue.shownNew) }

        // An entry leaves the banner either when it stops being new or when it is dismissed
        // locally through dismissBackfill.
        val backfillIds = achievements
            .filter { it.isUnlocked && it.isBackfill && it.isNew && it.id !in selectionValue.dismissedBackfill }
            .map { it.id }
        val backfillAnnouncement = if (backfillIds.isNotEmpty()) {
            BackfillBannerUi(ArrayList(backfillIds), "Перенесено из прошлой версии: ${backfillIds.size}")
        } else {
            null
        }

        AchievementsUiState(
            isLoaded = statusValue.loadFinished,
            isRefreshing = statusValue.refreshing,
            loadError = statusValue.loadError,
            offline = statusValue.offline,
            stats = stats,
            categories = categories.map { CategoryChipUi(it, AchievementListMapper.categoryTitle(it)) },
            selectedCategory = selectionValue.category,
            unlocked = base.filter { it.isUnlocked }.map { AchievementsUiBuilder.card(it, selectionValue.shownNew) },
            inProgress = nearUnlock,
            backfill = backfillAnnouncement,
            detail = detail,
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        AchievementsUiState(
            false,
            false,
            null,
            false,
            AchievementStatsUi(0, 0, 0, 0, summaryText(0, 0), null, null),
            emptyList(),
            null,
            emptyList(),
            emptyList(),
            null,
            null,
        ),
    )

    /**
     * The first load is not forced, so the repository may answer from what it already holds.
     */
    init {
        viewModelScope.launch {
            load(force = false)
        }
    }

    /**
     * Sets refreshing before the call and clears it afterwards. Only an ApiResult.Err yields an
     * error, and an error-free result clears loadError and offline.
     */
    private suspend fun load(force: Boolean) {
        status.update { it.copy(refreshing = true) }
        val result = repository.refreshAchievements(force)
        val error = (result as? ApiResult.Err)?.error
        val current = state.value
        // Read from the current state before status is updated. Content counts as absent only when
        // the state is empty and the total is zero or less.
        val hasContent = !(current.isEmpty && current.stats.total <= 0)
        status.update {
            it.copy(
                refreshing = false,
                loadFinished = true,
                loadError = error?.let(::loadErrorText),
                offline = error?.kind == ApiError.Kind.NETWORK,
            )
        }
        // A forced refresh that fails while content is shown also sends a message event. In every
        // case the error text is stored in loadError.
        if (force && error != null && hasContent) {
            _events.trySend(AchievementsUiEvent.Message(loadErrorText(error)))
        }
    }

    fun selectCategory(category: String?) {
        selection.update { it.copy(category = category) }
    }

    fun selectDetail(id: String?) {
        selection.update { it.copy(detailId = id) }
    }

    /**
     * Only an unlocked card in the currently filtered list with isNew set is recorded. Repeated
     * calls for the same id change nothing.
     */
    fun onAchievementShown(id: String) {
        val card = state.value.unlocked.firstOrNull { it.id == id } ?: return
        if (!card.isNew) return
        if (id in selection.value.shownNew) return
        selection.update { it.copy(shownNew = it.shownNew + id) }
    }

    /**
     * The banner hides the id at once through selection, while markSeen runs in the background.
     */
    fun dismissBackfill(id: String) {
        selection.update { it.copy(dismissedBackfill = it.dismissedBackfill + id) }
        viewModelScope.launch {
            repository.markSeen(listOf(id))
        }
    }

    /**
     * Clears shownNew before launching, so ids reported after this call start a new set.
     */
    fun onScreenHidden() {
        val shown = selection.value.shownNew
        if (shown.isEmpty()) return
        selection.update { it.copy(shownNew = emptySet()) }
        viewModelScope.launch {
            // Cancellation is rethrown so the coroutine still stops; any other failure yields an
            // empty list, and then nothing is marked.
            val entries = try {
                repository.observeAchievements().first()
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                emptyList()
            }
            // Re-checks against the latest entries, so ids that are no longer unlocked and new are
            // not sent.
            val ids = entries.filter { it.isUnlocked && it.isNew && it.id in shown }.map { it.id }
            if (ids.isNotEmpty()) {
                repository.markSeen(ids)
            }
        }
    }

    /**
     * Forced, so a failure with content on screen also produces a message event.
     */
    fun refresh() {
        viewModelScope.launch {
            load(force = true)
        }
    }

    private data class Status(
        val refreshing: Boolean = false,
        val loadFinished: Boolean = false,
        val offline: Boolean = false,
        val loadError: String? = null,
    )

    private data class Selection(
        val category: String? = null,
        val detailId: String? = null,
        val shownNew: Set<String> = emptySet(),
        val dismissedBackfill: Set<String> = emptySet(),
    )

    companion object {
        /**
         * Locked entries with positive progress only. The target is coerced to at least 1, so
         * progress 2 with target 0 gives 2.0 instead of dividing by zero.
         */
        private fun progress(entry: AchievementEntry): Float? =
            if (!entry.isUnlocked && entry.progress > 0) {
                entry.progress.toFloat() / entry.target.coerceAtLeast(1)
            } else {
                null
            }

        /** Everything the detail sheet shows of one entry. */
        private fun detail(entry: AchievementEntry, now: Instant, zone: ZoneId): AchievementDetailUi =
            AchievementDetailUi(
                id = entry.id,
                title = entry.title,
                description = descriptionText(entry.target, entry.description),
                flavorText = entry.flavorText,
                iconUrl = entry.iconUrl,
                iconKey = entry.iconKey,
                category = entry.category,
                categoryTitle = AchievementListMapper.categoryTitle(entry.category),
                rarity = entry.rarity,
                rarityLine = rarityLine(entry.rarity, entry.rarityPercent),
                isUnlocked = entry.isUnlocked,
                isHidden = entry.isHidden,
                unlockedText = entry.unlockedAt?.let { dateText(it, zone, now) },
                progressFraction = entry.progressFraction,
                progressText = if (entry.isUnlocked) null else progressText(entry.progress, entry.target),
                rewardXp = entry.rewardXp,
                rewardItems = entry.rewardItems,
            )

        /**
         * Network and update-required errors get fixed texts. Other errors use the server message
         * when it is not blank, and otherwise a generic retry text.
         */
        @JvmStatic
        fun loadErrorText(error: ApiError): String =
            when (error.kind) {
                ApiError.Kind.NETWORK -> "Нет связи с сервером. Показаны сохранённые достижения."
                ApiError.Kind.UPDATE_REQUIRED -> "Обнови приложение, чтобы увидеть новые достижения."
                else -> error.message?.takeIf { it.isNotBlank() }
                    ?: "Не удалось загрузить достижения. Попробуй ещё раз."
            }
    }
}
