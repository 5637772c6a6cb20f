/*
 * Drives the friends screen by merging the repository's flows (me, requests, friends, and the
 * cached leaderboard for the selected window) with a screen-local Status into one FriendsUiState,
 * and by turning user actions into repository calls. Each action checks a busy flag in Status,
 * sets it before launching in viewModelScope, and clears it once the repository call returns.
 * Results reach the UI as one-shot messages through a buffered channel. The action bodies are
 * extension functions in the same package, so repository, status, _events, setBusy and
 * loadLeaderboard are internal rather than private. Loading runs from init through refresh and
 * load, and the leaderboard is fetched only after consent is known to be granted.
 */
package com.tordabex.name.screens.social

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tordabex.name.analytics.Analytics
import com.tordabex.name.data.mapper.v2.SocialMapper
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.deeplink.PendingInviteStore
import com.tordabex.name.domain.model.FriendRequest
import com.tordabex.name.domain.model.FriendsLeaderboardRow
import com.tordabex.name.domain.model.LeaderboardWindow
import com.tordabex.name.domain.repository.ISocialRepository
import com.tordabex.name.screens.update.UpdateSheetController
import com.tordabex.name.utils.FormatUtils

import java.time.Clock
import java.time.LocalDate

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * Owns the friend list, requests and server leaderboard.
 */
class FriendsViewModel internal constructor(
    internal val repository: ISocialRepository,
    internal val pendingInviteStore: PendingInviteStore,
    internal val updateSheetController: UpdateSheetController,
) : ViewModel() {

    /**
     * Time is read in SocialLabels.SERVER_ZONE, so the "today" passed to the request date labels
     * follows that zone and not the device's default zone.
     */
    private val clock = Clock.system(SocialLabels.SERVER_ZONE)

    /**
     * State the repository flows do not carry: the selected segment and window, loading and busy
     * flags, error texts, and a pending consent prompt. busyRequests holds the ids of requests
     * that have a call in flight. Rows use it to show progress, and the per-request actions use it
     * to ignore repeated taps.
     */
    internal data class Status(
        val segment: FriendsSegment = FriendsSegment.FRIENDS,
        val loaded: Boolean = false,
        val refreshing: Boolean = false,
        val offline: Boolean = false,
        val loadError: String? = null,
        val period: LeaderboardWindow = LeaderboardWindow.WEEK,
        val leaderboardLoading: Boolean = false,
        val leaderboardError: String? = null,
        val busyRequests: Set<String> = emptySet(),
        val consentPrompt: ConsentPrompt.Accept? = null,
        val consentBusy: Boolean = false,
        val codeBusy: Boolean = false,
        val declineAllBusy: Boolean = false,
    )

    /**
     * Every change goes through update, which applies the copy atomically, so coroutines that
     * finish at the same time do not overwrite each other's fields.
     */
    internal val status = MutableStateFlow(Status())

    /**
     * trySend never suspends: if the buffer is full, the event is dropped. receiveAsFlow hands
     * each event to only one collector, so two collectors would split the messages between them.
     */
    internal val _events = Channel<FriendsUiEvent>(Channel.BUFFERED)
    val events: Flow<FriendsUiEvent> = _events.receiveAsFlow()

    /** Invite from a deep link that still has to be handled. */
    val pendingInvite = pendingInviteStore.pending

    /**
     * Any emission from the five sources rebuilds the state. flatMapLatest re-subscribes to the
     * cached leaderboard of status.period on every status change, not only on period changes.
     * WhileSubscribed(5_000) keeps upstream alive for 5 s after the last subscriber, so a quick
     * resubscribe does not restart it.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val state: StateFlow<FriendsUiState> = combine(
        repository.observeMe(),
        repository.observeRequests(),
        repository.observeFriends(),
        status.flatMapLatest { repository.observeLeaderboard(it.period) },
        status,
    ) { me, requests, friends, leaderboard, status ->
        val today = LocalDate.now(clock)
        // Arguments are positional. loading is the inverse of status.loaded. When me is null,
        // consentGranted is null and the friend count falls back to friends.size, so a null me
        // with three friends shows 3. A null leaderboard shows an empty list.
        FriendsUiState(
            status.segment,
            !status.loaded,
            status.refreshing,
            status.offline,
            status.loadError,
            me?.consentGranted,
            me?.friendCodeDisplay,
            me?.friendCode,
            me?.friendsCount ?: friends.size,
            me?.maxFriends ?: SocialMapper.DEFAULT_MAX_FRIENDS,
            requests.incoming.map { requestRow(it, status.busyRequests, today) },
            requests.outgoing.map { requestRow(it, status.busyRequests, today) },
            status.period,
            leaderboard?.entries.orEmpty().map(::leaderboardRow),
            status.leaderboardLoading,
            status.leaderboardError,
            status.consentPrompt,
            status.consentBusy,
            status.codeBusy,
            status.declineAllBusy,
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        FriendsUiState(
            FriendsSegment.FRIENDS,
            true,
            false,
            false,
            null,
            null,
            null,
            null,
            0,
            SocialMapper.DEFAULT_MAX_FRIENDS,
            emptyList(),
            emptyList(),
            LeaderboardWindow.WEEK,
            emptyList(),
            false,
            null,
            null,
            false,
            false,
            false,
        ),
    )

    init {
        // Starts a non-forced load as soon as the view model is built, before anything collects
        // state.
        refresh(force = false)
    }

    fun refresh(force: Boolean) {
        // refreshing is set synchronously before the launch, so a second call in the same frame
        // returns here. load clears the flag again.
        if (status.value.refreshing) return
        status.update { it.copy(refreshing = true) }
        viewModelScope.launch { load(force) }
    }

    /**
     * Always sets loaded to true, so the screen leaves its loading state even on failure. offline
     * is true only for a NETWORK error. On success, both offline and loadError are reset to false
     * and null.
     */
    internal suspend fun load(force: Boolean) {
        val result = repository.refreshAll(force)
        val offline = (result as? com.tordabex.name.data.remote.ApiResult.Err)
            ?.error?.kind == ApiError.Kind.NETWORK
        val errorText = (result as? com.tordabex.name.data.remote.ApiResult.Err)
            ?.let { SocialLabels.errorText(it.error, "Не удалось загрузить друзей") }
        status.update {
            it.copy(loaded = true, refreshing = false, offline = offline, loadError = errorText)
        }
        // The leaderboard is only loaded once consent is granted.
        if (consentGranted()) loadLeaderboard(force)
    }

    /**
     * Reads the current value of observeMe once. A null user, or a null or false flag, counts as
     * not granted.
     */
    private suspend fun consentGranted(): Boolean =
        repository.observeMe().first()?.consentGranted == true

    fun selectSegment(segment: FriendsSegment) {
        // Reselecting the current segment does nothing, so no duplicate screen_view is logged.
        // FRIENDS logs nothing at all.
        if (status.value.segment == segment) return
        status.update { it.copy(segment = segment) }
        when (segment) {
            FriendsSegment.GLOBAL ->
                Analytics.delegate?.logEvent(mapOf("screen_name" to "friends_global"), "screen_view")
            FriendsSegment.FEED ->
                Analytics.delegate?.logEvent(mapOf("screen_name" to "friends_feed"), "screen_view")
            FriendsSegment.FRIENDS -> Unit
        }
    }

    fun openAddFriend() {
        // Sends an AddFriendRequest built with its defaults.
        _events.trySend(FriendsUiEvent.OpenAddFriend(AddFriendRequest()))
    }

    fun decline(requestId: String, block: Boolean) {
        // The busy mark is cleared before the result is handled, so the row is re-enabled on
        // success and on error alike.
        if (status.value.busyRequests.contains(requestId)) return
        setBusy(requestId, true)
        viewModelScope.launch {
            val result = repository.decline(requestId, block)
            setBusy(requestId, false)
            when (result) {
                is ApiResult.Ok -> {
                    // A true value takes the blocked branch: it logs the block event and shows the
                    // declined-and-blocked message.
                    if (result.value) {
                        Analytics.delegate?.logEvent(mapOf("source" to "request"), "ph_friend_blocked")
                    }
                    _events.trySend(
                        FriendsUiEvent.Message(
                            if (result.value) "Заявка отклонена, игрок заблокирован"
                            else "Заявка отклонена",
                        ),
                    )
                }
                is ApiResult.Err -> _events.trySend(
                    FriendsUiEvent.Message(SocialLabels.errorText(result.error, "Не удалось отклонить заявку")),
                )
            }
        }
    }

    /**
     * On success the leaderboard is force-loaded here, because load skips it while consent is off.
     */
    fun grantConsent() {
        if (status.value.consentBusy) return
        status.update { it.copy(consentBusy = true) }
        viewModelScope.launch {
            val result = repository.setConsent(true)
            status.update { it.copy(consentBusy = false) }
            when (result) {
                is ApiResult.Ok -> {
                    Analytics.delegate?.logEvent(mapOf("granted" to true), "ph_friends_consent")
                    _events.trySend(FriendsUiEvent.Message("Друзья включены"))
                    loadLeaderboard(force = true)
                }
                is ApiResult.Err -> _events.trySend(
                    FriendsUiEvent.Message(SocialLabels.errorText(result.error, "Не удалось включить друзей")),
                )
            }
        }
    }

    /**
     * The window is captured before the suspending call. If the user switches from WEEK to another
     * window meanwhile, the late result only ends loading and leaves leaderboardError to the new
     * window's load. On success, an older error is cleared. Rows themselves arrive through
     * observeLeaderboard, not through this result.
     */
    internal suspend fun loadLeaderboard(force: Boolean) {
        val window = status.value.period
        status.update { it.copy(leaderboardLoading = true) }
        val result = repository.refreshLeaderboard(window, force)
        status.update {
            // A result for a window that is no longer selected only ends the loading state.
            if (it.period != window) {
                it.copy(leaderboardLoading = false)
            } else {
                val errorText = (result as? ApiResult.Err)
                    ?.let { err -> SocialLabels.errorText(err.error, "Не удалось загрузить рейтинг") }
                it.copy(leaderboardLoading = false, leaderboardError = errorText)
            }
        }
    }

    /**
     * The date label is relative to the server-zone today computed once per combined emission. The
     * busy flag comes from the same Status snapshot.
     */
    private fun requestRow(request: FriendRequest, busyRequests: Set<String>, today: LocalDate): RequestRowUi =
        RequestRowUi(
            request.id,
            request.user.userId,
            request.user.username,
            request.user.characterClass,
            SocialLabels.classAndLevel(request.user.characterClass, request.user.level),
            request.user.loadout,
            request.user.level,
            SocialLabels.feedDate(request.createdDate, today),
            busyRequests.contains(request.id),
        )

    /** A board row; the score is the window's XP. */
    private fun leaderboardRow(row: FriendsLeaderboardRow): LeaderboardRowUi =
        LeaderboardRowUi(
            row.rank,
            row.card.userId,
            row.card.username,
            row.card.characterClass,
            row.card.level,
            SocialLabels.classAndLevel(row.card.characterClass, row.card.level),
            row.card.loadout,
            FormatUtils.xp(row.score),
            row.isMe,
        )

    /** Accepts an incoming request; consent goes along when it is already on. */
    fun accept(row: RequestRowUi) {
        if (status.value.busyRequests.contains(row.id)) return
        setBusy(row.id, true)
        // consentGranted is read from the derived state, where null (user not loaded yet) is
        // passed as false.
        viewModelScope.launch { doAcceptAction(row.id, state.value.consentGranted == true, row.username) }
    }

    fun cancelRequest(row: RequestRowUi) {
        if (status.value.busyRequests.contains(row.id)) return
        setBusy(row.id, true)
        viewModelScope.launch { cancelAction(row.id) }
    }

    /**
     * One flag covers the whole batch, independent of the per-request busy ids.
     */
    fun declineAll() {
        if (status.value.declineAllBusy) return
        status.update { it.copy(declineAllBusy = true) }
        viewModelScope.launch { declineAllAction() }
    }

    fun regenerateCode() {
        if (status.value.codeBusy) return
        status.update { it.copy(codeBusy = true) }
        viewModelScope.launch { regenerateCodeAction() }
    }

    fun reportRequest(requestId: String) {
        // The row is looked up in the current incoming list. If the request is no longer there,
        // nothing is sent.
        val row = state.value.incoming.firstOrNull { it.id == requestId } ?: return
        viewModelScope.launch { reportRequestAction(row) }
    }

    fun selectPeriod(period: LeaderboardWindow) {
        if (status.value.period == period) return
        // The error is cleared at once so the old window's error is not shown. The change to
        // period also switches the leaderboard source through flatMapLatest.
        status.update { it.copy(period = period, leaderboardError = null) }
        viewModelScope.launch { selectPeriodAction() }
    }

    /**
     * Calls load with force set to true every time.
     */
    fun pullRefresh() {
        viewModelScope.launch { pullRefreshAction() }
    }

    fun onLeaderboardRowClick(row: LeaderboardRowUi) {
        // The user's own row opens the own-profile screen instead of a profile by id.
        _events.trySend(if (row.isMe) FriendsUiEvent.OpenOwnProfile else FriendsUiEvent.OpenProfile(row.userId))
    }

    /**
     * Set plus and minus make adding an id twice, or removing an absent id, a no-op.
     */
    internal fun setBusy(requestId: String, busy: Boolean) {
        status.update {
            it.copy(busyRequests = if (busy) it.busyRequests + requestId else it.busyRequests - requestId)
        }
    }
}
