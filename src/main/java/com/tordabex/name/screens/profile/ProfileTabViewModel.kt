/*
 * Builds the profile tab's screen state by merging repository streams with network results that
 * this class fetches itself. Local streams are combined in two groups of five, `header` and
 * `content`. `state` then adds unsent workouts and the `network` flow and hands all four to
 * `build`. `refresh` launches parallel coroutines that call the repositories and write fetched
 * values into `network`. A forced refresh runs once from `init`; unforced calls within 30 seconds
 * of the last one are skipped.
 */
package com.tordabex.name.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordabex.name.data.Avatar
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.User
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.model.AchievementEntry
import com.tordabex.name.domain.model.BodyValues
import com.tordabex.name.domain.model.HeroProfile
import com.tordabex.name.domain.model.HistoryGroup
import com.tordabex.name.domain.model.HistoryItem
import com.tordabex.name.domain.model.HistoryPeriod
import com.tordabex.name.domain.model.HistoryRange
import com.tordabex.name.domain.model.HistorySummary
import com.tordabex.name.domain.model.InventoryItem
import com.tordabex.name.domain.model.InventoryMeta
import com.tordabex.name.domain.model.Loadout
import com.tordabex.name.domain.model.QuestV2
import com.tordabex.name.domain.model.QuestCategoryV2
import com.tordabex.name.domain.model.ServerProfile
import com.tordabex.name.domain.model.StatValues
import com.tordabex.name.domain.model.SyncStatus
import com.tordabex.name.domain.repository.IAchievementRepository
import com.tordabex.name.domain.repository.IHistoryRepository
import com.tordabex.name.domain.repository.IInventoryRepository
import com.tordabex.name.domain.repository.IProfileV2Repository
import com.tordabex.name.domain.repository.IQuestV2Repository
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.concurrent.CancellationException
import kotlin.math.pow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
class ProfileTabViewModel(
    private val profile: IProfileV2Repository,
    inventory: IInventoryRepository,
    private val achievements: IAchievementRepository,
    private val quests: IQuestV2Repository,
    private val history: IHistoryRepository,
) : ViewModel() {
    /**
     * Holds the five profile-related stream values, so the final combine takes one value here
     * instead of five separate ones.
     */
    private data class Header(
        val user: User?,
        val server: ServerProfile?,
        val classSelected: Boolean,
        val birthYear: Int?,
        val hero: HeroProfile?,
    )

    internal data class Content(
        val roomAchievements: List<AchievementEntry>,
        val quests: List<QuestV2>,
        val meta: InventoryMeta?,
        val items: List<InventoryItem>,
        val summary: HistorySummary?,
    )

    /** Non-Room data fetched over the network that refreshes on demand. */
    private data class Network(
        // null = the server-achievement fetch hasn't completed yet.
        val recentAchievements: List<AchievementEntry>?,
        val recentServerWorkouts: List<HistoryItem>,
        val serverWorkoutsLoaded: Boolean,
        val offline: Boolean,
        val today: LocalDate?,
    )

    /**
     * Starts with no server achievements, so `build` shows the Room list. It also starts with no
     * workouts, not offline and no known day.
     */
    private val network = MutableStateFlow(Network(null, emptyList(), false, false, null))
    /**
     * Read only by `refresh` for its throttle.
     */
    private val clock: () -> Long = System::currentTimeMillis

    /**
     * `classSelected == true` turns a null or false emission into false.
     */
    private val header =
        combine(
            profile.observeUser(),
            profile.observeServerProfile(),
            profile.observeClassSelected(),
            profile.observeBirthYear(),
            inventory.observeHero(),
        ) { user, server, classSelected, birthYear, hero ->
            Header(user, server, classSelected == true, birthYear, hero)
        }

    /**
     * A failed summary result becomes null. `onStart(emit(null))` lets this combine emit before
     * the summary's first value arrives, because combine waits until every source has emitted
     * once.
     */
    private val content =
        combine(
            achievements.observeRecent(limit = 5),
            quests.observeQuests(),
            inventory.observeMeta(),
            inventory.observeItems(),
            history.observeSummary(HistoryPeriod.ALL, HistoryGroup.TYPE).map { it.getOrNull() }.onStart { emit(null) },
        ) { roomAchievements, localQuests, meta, items, summary ->
            Content(roomAchievements, localQuests, meta, items, summary)
        }

    /**
     * `SharingStarted.Eagerly` starts collecting in `viewModelScope` at once. Until the first
     * combined value arrives, the placeholder reports no user loaded, level 1 and empty lists. Its
     * arguments follow the same positional order as the ones `build` passes.
     */
    val state: StateFlow<ProfileTabUiState> =
        combine(
            header,
            content,
            history.observeUnsent(null),
            network,
        ) { head, body, unsent, net ->
            build(head, body, unsent, net)
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            ProfileTabUiState(
                false, Avatar(), "", Loadout.EMPTY, "", false, 1, 0, 0, 0f, StatValues(),
                emptyList(), emptyList(), emptyList(), emptyList(), 0, null, emptyList(), BodyValues(), null, false,
            ),
        )

    private var lastRefreshAt = 0L

    /**
     * Must stay below `network`, `clock`, `lastRefreshAt` and `state`, because property
     * initializers and init blocks run in declaration order.
     */
    init {
        refresh(true)
    }

    private fun build(
        header: Header,
        content: Content,
        unsent: List<HistoryItem>,
        net: Network,
    ): ProfileTabUiState {
        // No user row means the local data hasn't landed yet.
        val user = header.user
        // Categories missing from `QUEST_ORDER` get index −1 and sort first. The sort is stable,
        // so quests within a category keep their repository order.
        val openQuests =
            content.quests
                .filter { it.completedAt == null }
                .sortedBy { QUEST_ORDER.indexOf(it.category) }
        // Unsent items whose status is outside `WAITING` are dropped.
        val pending = unsent.filter { it.syncStatus in WAITING }
        val server = header.server
        // For level, XP and XP-to-next, the server profile wins over the local user, and fixed
        // defaults apply when both are absent.
        val level = server?.level ?: user?.level ?: 1
        val xpCurrent = server?.xpCurrent ?: user?.totalXp ?: 0
        val xpNextLevel = server?.xpNextLevel ?: user?.xpForNextLevel ?: 0
        // The bar fills from the level's start (1000 × (level − 1)^1.5 XP) to the next threshold;
        // an empty or inverted span shows an empty bar.
        val levelStartXp = if (level <= 1) 0 else (1000.0 * (level - 1).toDouble().pow(1.5)).toInt()
        // Example: level 3 starts at 1000 × 2^1.5 ≈ 2828. With xpNextLevel 5196 and xpCurrent
        // 4000, progress is (4000 − 2828) / (5196 − 2828) ≈ 0.49.
        val levelSpan = xpNextLevel - levelStartXp
        val xpProgress = if (levelSpan > 0) ((xpCurrent - levelStartXp).toFloat() / levelSpan).coerceIn(0f, 1f) else 0f
        // Arguments are positional and must stay in the order of ProfileTabUiState's constructor.
        return ProfileTabUiState(
            user != null,
            user?.avatar ?: Avatar(),
            server?.username ?: user?.username.orEmpty(),
            header.hero?.loadout ?: Loadout.EMPTY,
            // Blank until a class is chosen, so the tab offers the choice.
            user?.avatar?.`class`?.takeIf { it != AvatarClass.NOT_SELECTED }?.displayName.orEmpty(),
            header.classSelected,
            level,
            xpCurrent,
            xpNextLevel,
            xpProgress,
            server?.stats ?: StatValues(),
            net.recentAchievements ?: content.roomAchievements,
            openQuests,
            content.meta?.collections.orEmpty(),
            content.items.sortedByDescending { it.acquiredAt },
            content.meta?.unreadCount ?: 0,
            content.summary,
            // Workouts not yet sent come first, then the server's latest. Legacy rows without a
            // timestamp sort by the start of their local date.
            pending + net.recentServerWorkouts.sortedByDescending {
                // Items with neither a timestamp nor a local date yield null. `sortedByDescending`
                // orders nulls as smallest, so they end up last.
                it.performedAt ?: it.localDate?.atStartOfDay(ZoneOffset.UTC)?.toInstant()
            },
            // The body values stored on the phone, which an edit made offline updates at once.
            user?.let { BodyValues(it.sex, header.birthYear, it.heightCm, it.weightKg) } ?: BodyValues(),
            net.today,
            net.offline,
        )
    }

    /**
     * Cancellation is rethrown so that cancelling `viewModelScope` still stops the coroutine. Any
     * other exception becomes null, and callers cannot tell that apart from a call that returned
     * null.
     */
    private suspend fun <T> safely(call: suspend () -> T): T? = try {
        call()
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        null
    }

    fun refresh(force: Boolean) {
        val now = clock()
        if (!force) {
            // Example: with lastRefreshAt 100000 and now 120000, the gap of 20000 ms is under
            // 30000, so nothing is fetched.
            if (now - lastRefreshAt < 30_000) return
        }
        // Recorded before any fetch starts, so a second unforced call during the next 30 s is
        // skipped even if these fetches are still running.
        lastRefreshAt = now
        // Each launch fails on its own. An exception in one coroutine becomes null in `safely` and
        // does not stop the others.
        viewModelScope.launch { safely { profile.refreshProfile(false) } }
        viewModelScope.launch { safely { quests.refreshQuests(false) } }
        viewModelScope.launch {
            // A failed day lookup keeps the previously known day.
            val day = safely { history.today() }
            // The day is published before the slower calls below, so the body card can show ages
            // right away.
            network.update { it.copy(today = day ?: it.today) }
            // Its result is ignored. Within this coroutine, it finishes before the workout page is
            // requested.
            safely { history.refreshSummary(HistoryPeriod.ALL, HistoryGroup.TYPE) }
            // Asks for the three newest workouts of any type across all time.
            when (val recent = safely { history.page(type = null, range = HistoryRange.ALL_TIME, cursor = null, limit = 3, false) }) {
                is ApiResult.Ok ->
                    network.update {
                        it.copy(
                            recentServerWorkouts = recent.value.items,
                            serverWorkoutsLoaded = true,
                            offline = false,
                        )
                    }
                is ApiResult.Err -> network.update { it.copy(offline = recent.error.kind == ApiError.Kind.NETWORK) }
                // A thrown exception leaves `network` unchanged.
                null -> Unit
            }
        }
        // If this fetch fails, `recentAchievements` keeps its previous value. Before the first
        // success it stays null, so the Room list keeps showing.
        viewModelScope.launch {
            val recent = safely { achievements.recent(limit = 5) }
            recent?.let { value -> network.update { it.copy(recentAchievements = value) } }
        }
    }

    companion object {
        /**
         * `build` uses each category's position in this list as the sort key for open quests.
         */
        internal val QUEST_ORDER =
            listOf(
                QuestCategoryV2.MAIN,
                QuestCategoryV2.EVENT,
                QuestCategoryV2.SIDE,
                QuestCategoryV2.DAILY,
                QuestCategoryV2.WEEKLY,
                QuestCategoryV2.MONTHLY,
                QuestCategoryV2.OTHER,
                QuestCategoryV2.SYSTEM,
            )
        /**
         * Unsent workouts with these statuses are the ones listed ahead of server workouts.
         */
        private val WAITING = setOf(SyncStatus.PENDING, SyncStatus.SYNCING, SyncStatus.BLOCKED_UPDATE)
    }
}
