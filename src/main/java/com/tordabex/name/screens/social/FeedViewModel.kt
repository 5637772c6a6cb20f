/*
 * Builds the social feed screen's state. Loaded pages (items), load flags (status), respects in
 * flight and hidden actors are combined with the repository's cached first page into one
 * FeedUiState, and loaded pages take precedence over the cached page. Three collectors started in
 * init do the background work: they merge new first-page rows into the loaded pages, hide actors
 * who leave the friend list, and wipe all paging state when the user's consent flag changes. Each
 * network action captures generation before it launches, and that reset increments it.
 */
package com.tordabex.name.screens.social

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordabex.name.domain.model.FeedItem
import com.tordabex.name.domain.model.FeedPayload
import com.tordabex.name.domain.repository.IFeedRepository
import com.tordabex.name.domain.repository.ISocialRepository
import com.tordabex.name.screens.update.UpdateSheetController
import java.time.Clock
import java.time.LocalDate
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class FeedViewModel(
    internal val repository: IFeedRepository,
    internal val socialRepository: ISocialRepository,
    val updateSheetController: UpdateSheetController,
) : ViewModel() {

    /**
     * A fresh Status() after a consent reset has loaded false, so the loading flag shows again
     * until the cached first page arrives.
     */
    data class Status(
        val loaded: Boolean = false,
        val refreshing: Boolean = false,
        val loadingMore: Boolean = false,
        val offline: Boolean = false,
        val error: String? = null,
    )

    /**
     * Stays null until pages are put into it. While it is null, the list comes from the
     * repository's cached first page.
     */
    val items = MutableStateFlow<List<FeedItem>?>(null)
    internal val status = MutableStateFlow(Status())
    val pendingRespects = MutableStateFlow<Set<Long>>(emptySet())
    val hiddenActors = MutableStateFlow<Set<String>>(emptySet())
    /**
     * BUFFERED lets sends go through without suspending while nobody collects. receiveAsFlow hands
     * each event to a single collector, not to every collector.
     */
    internal val _events = Channel<FeedUiEvent>(Channel.BUFFERED)
    val events = _events.receiveAsFlow()

    val state: StateFlow<FeedUiState> = combine(
        repository.observeFirstPage(), items, status, pendingRespects, hiddenActors,
    ) { row, items, s, pending, hidden ->
        // Loaded pages win over the cached first page; hidden actors are filtered out.
        val snapshot = (items ?: row?.items ?: lastSnapshot)
            .filter { it.actor.userId !in hidden }
        /**
         * Kept so the last filtered list stays on screen when both items and the cached row are
         * null. replace and respect also fall back to it.
         */
        lastSnapshot = snapshot
        val today = LocalDate.now(clock)
        /**
         * The arguments in order are the cards, loading (nothing loaded and no cached row),
         * loadingMore, end reached (pages loaded and no cursor left), offline and error.
         */
        FeedUiState(
            snapshot.map { card(it, it.id in pending, today) },
            !s.loaded && row == null,
            s.loadingMore,
            pagesLoaded && nextBeforeId == null,
            s.offline,
            s.error,
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        FeedUiState(emptyList(), true, false, false, false, null),
    )

    /**
     * This is declared below state, but the combine lambda only runs once state is collected,
     * after construction, so this field and clock are set by then.
     */
    private var lastSnapshot: List<FeedItem> = emptyList()

    /**
     * Pins "today" for the date labels to the server's zone rather than the device's.
     */
    internal val clock = Clock.system(SocialLabels.SERVER_ZONE)
    /**
     * Each request captures this value. It is only increased by the consent reset.
     */
    internal var generation = 0
    private var refreshJob: Job? = null
    internal var nextBeforeId: Long? = null
    internal var pagesLoaded = false
    internal var lastLoadedAt: Long? = null
    /**
     * Set when friends change or on a reset, and cleared by startRefresh. While it is true, the
     * first-page collector merges at once instead of waiting for a refresh.
     */
    internal var stale = false
    init {
        viewModelScope.launch {
            repository.observeFirstPage()
                .collect {
                    // A refresh running after pages were loaded counts as a network load, which
                    // also skips the wait below.
                    val networkLoad = pagesLoaded && refreshJob?.isActive == true
                    if (!stale && !networkLoad) {
                        val prev = items.value ?: return@collect
                        // Yields until the running refresh either replaces items or finishes, so
                        // the cached row doesn't race it.
                        while (items.value === prev && refreshJob?.isActive == true) yield()
                        if (refreshJob?.isActive != true) {
                            val current = items.value
                            // The refresh already published a newer list, so this cached row is
                            // dropped.
                            if (current != null && current !== prev) return@collect
                        }
                    }
                    val fresh = it
                        ?.items
                        ?.takeIf { it.isNotEmpty() }
                        ?: return@collect
                    val current = items.value ?: return@collect
                    val freshIds = fresh.mapTo(HashSet()) { it.id }
                    // The fresh page comes first, followed by older loaded items that it doesn't
                    // repeat. For example, fresh [10,9,8] and current [9,8,7,6] give [10,9,8,7,6].
                    // A current item with id 12 that is missing from fresh is dropped by the
                    // second filter.
                    val merged = fresh + current
                        .filter { it.id !in freshIds }
                        .filter { it.id < fresh.last().id }
                    if (merged !== current) items.value = merged
                }
        }
        // Hide actors that left the friend list and unhide the current friends.
        viewModelScope.launch {
            var knownFriends: Set<String>? = null
            socialRepository
                .observeFriends()
                .map { friends -> friends.mapTo(HashSet()) { it.card.userId } }
                .distinctUntilChanged()
                .collect { friends ->
                    val previousFriends = knownFriends
                    // The first emission only records the baseline, so actors who aren't friends
                    // at startup are not hidden.
                    knownFriends = friends
                    if (previousFriends != null) {
                        val removed = previousFriends - friends
                        // Example: with previous friends {a,b}, new friends {b,c} and hidden
                        // {x,c}, removed is {a} and hidden becomes {x,a}.
                        hiddenActors.update { previous -> (previous - friends) + removed }
                        stale = true
                    }
                }
        }
        // Reset the whole feed when the current user's flag changes between two known values.
        viewModelScope.launch {
            // A null flag is never stored, so a null between two values doesn't trigger a reset.
            var previousFlag: Boolean? = null
            socialRepository.observeMe()
                .map { it?.consentGranted }
                .distinctUntilChanged()
                .collect { newFlag ->
                    if (newFlag != null) {
                        val oldFlag = previousFlag
                        previousFlag = newFlag
                        if (oldFlag != null && oldFlag != newFlag) {
                            generation++
                            refreshJob = null
                            items.value = null
                            nextBeforeId = null
                            pagesLoaded = false
                            lastLoadedAt = null
                            stale = true
                            pendingRespects.value = emptySet()
                            status.value = Status()
                        }
                    }
                }
        }

    }

    // Applies the transform to the item with the given id, falling back to the last shown list.
    fun replace(id: Long, transform: (FeedItem) -> FeedItem) {
        // Writes a list even when items was null. After this call, the cached row no longer drives
        // the list directly.
        items.value = (items.value ?: lastSnapshot).map { if (it.id == id) transform(it) else it }
    }

    fun startRefresh(): Job {
        // Only one refresh runs at a time. Repeated calls get the same active job.
        refreshJob?.takeIf { it.isActive }?.let { return it }
        stale = false
        val requestGeneration = generation
        // The flag is raised before launch, so the UI reflects it immediately.
        status.update { it.copy(refreshing = true) }
        return viewModelScope.launch {
            // Results of a refresh started before an account reset are dropped.
            startRefresh(requestGeneration)
        }.also { refreshJob = it }
    }

    /** Loads the page after the last one shown; ignored without a cursor or while one loads. */
    fun loadMore() {
        val before = nextBeforeId ?: return
        // The flag is set synchronously below, so a second call made before the launched coroutine
        // runs is ignored.
        if (status.value.loadingMore) return
        status.update { it.copy(loadingMore = true) }
        val gen = generation
        viewModelScope.launch { loadMore(before, gen) }
    }

    /** Gives respect at once on screen; the server's answer replaces it, an error rolls it back. */
    fun respect(card: FeedCardUi) {
        val current = (items.value ?: lastSnapshot).firstOrNull { it.id == card.eventId } ?: return
        // Ignores cards that can't be respected, are already respected, or already have a request
        // in flight.
        if (!current.canRespect || current.respectedByMe || card.eventId in pendingRespects.value) return
        pendingRespects.update { it + card.eventId }
        replace(card.eventId) { it.copy(respectCount = it.respectCount + 1, respectedByMe = true) }
        val gen = generation
        // The item is captured before the optimistic change and passed along with the generation.
        viewModelScope.launch { respect(card.eventId, gen, current) }
    }

    fun reportNickname(card: FeedCardUi) {
        viewModelScope.launch { report(card) }
    }

    /** One card a feed entry; a respect in flight disables the button. */
    private fun card(item: FeedItem, pending: Boolean, today: LocalDate): FeedCardUi {
        val payload = item.payload
        // Only Achievement and Item payloads carry art. Item art is never masked, while
        // Achievement art takes its mask from the payload.
        val (text, art) = when (payload) {
            is FeedPayload.LevelUp -> "Новый уровень: ${payload.level}" to null
            is FeedPayload.Achievement -> "Достижение «${payload.title}»" to
                FeedArt(payload.iconUrl, payload.iconKey, "ACHIEVEMENT", null, payload.rarity, payload.masked)
            is FeedPayload.Quest -> "Квест выполнен: ${payload.title}" to null
            is FeedPayload.Chapter -> "Глава пройдена: ${payload.title}" to null
            is FeedPayload.Event -> "Событие завершено: ${payload.title}" to null
            is FeedPayload.Item -> "Получен предмет: ${payload.title}" to
                FeedArt(payload.iconUrl, payload.iconKey, "ITEM", payload.itemType, payload.rarity, false)
        }
        // The button is enabled only if the item allows respect, isn't respected yet and has no
        // respect pending. The rarity label exists only when there is art. The count label appears
        // only on the user's own entries with at least one respect; for example, a count of 5
        // gives "5 " followed by the plural form for 5.
        return FeedCardUi(
            "e:${item.id}",
            item.id,
            arrayListOf(item.id),
            item.kind,
            item.actor,
            item.isMe,
            text,
            art?.let { SocialLabels.rarityLabel(it.rarity) },
            SocialLabels.feedDate(item.createdDate, today),
            art,
            item.respectCount,
            item.respectedByMe,
            item.canRespect && !item.respectedByMe && !pending,
            if (item.isMe && item.respectCount > 0) {
                "${item.respectCount} ${SocialLabels.plural(item.respectCount, "респект", "респекта", "респектов")}"
            } else null,
        )
    }

}
