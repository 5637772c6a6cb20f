/*
 * Loads a friend's profile for the user id taken from saved state and turns the repository result
 * into one display-ready state object holding progress, fact lines and showcase entries. It also
 * runs block, remove and report actions against that same id. Screen state lives in a StateFlow
 * that is changed through copy. One-shot outcomes go through a buffered channel that is read as a
 * flow: a Closed event carrying a confirmation, or a Message. Loading starts in init and can be
 * repeated by calling load. Block and remove share act, which drops new calls while one is
 * pending; report does not check that flag.
 */
package com.tordabex.name.screens.social

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordabex.name.analytics.Analytics
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.model.ReportSource
import com.tordabex.name.domain.repository.ISocialRepository
import com.tordabex.name.utils.FormatUtils
import java.time.Clock
import java.time.LocalDate
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// ════════════════════════════════════════════════════════════════════
// ViewModel
// ════════════════════════════════════════════════════════════════════

class FriendProfileViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: ISocialRepository,
) : ViewModel() {

    /**
     * A missing key becomes an empty string, which load treats as not found without calling the
     * repository.
     */
    private val userId: String = savedStateHandle.get<String>("userId").orEmpty()
    /**
     * The clock is pinned to the server zone, so "today" and "yesterday" in the labels follow the
     * server's calendar day, not the device's.
     */
    private val clock: Clock = Clock.system(SocialLabels.SERVER_ZONE)

    private val _state = MutableStateFlow(FriendProfileUiState())
    val state: StateFlow<FriendProfileUiState> = _state.asStateFlow()

    /**
     * trySend on a BUFFERED channel keeps events until a collector arrives, up to the buffer size.
     * receiveAsFlow hands each event to only one collector.
     */
    private val _events = Channel<FriendProfileUiEvent>(Channel.BUFFERED)
    val events: Flow<FriendProfileUiEvent> = _events.receiveAsFlow()

    init {
        load()
    }

    fun load() {
        // The whole state is replaced here, so any earlier profile or error is cleared, and no
        // request is made.
        if (userId.isBlank()) {
            _state.value = FriendProfileUiState(loading = false, notFound = true)
            return
        }
        // Only loading and error change here, so an already loaded profile stays visible during a
        // reload.
        _state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            when (val res = repository.profile(userId)) {
                is ApiResult.Ok -> {
                    val p = res.value
                    // Computed once per load, so every date label in this result compares against
                    // the same day.
                    val today = LocalDate.now(clock)
                    val c = p.card
                    // Clamping to at least 1 avoids dividing by zero when the threshold is at or
                    // below the level start. Example: start 100, threshold 300, total 250 gives
                    // 150 / 200 = 0.75. A total below the start gives 0, and a total past the
                    // threshold gives 1.
                    val denom = (p.xpNextLevelThreshold - p.xpLevelStart).coerceAtLeast(1)
                    val fraction = ((p.xpTotal - p.xpLevelStart).toFloat() / denom.toFloat())
                        .coerceIn(0f, 1f)
                    val showcase = p.showcase
                    _state.update {
                        it.copy(
                            loading = false,
                            notFound = false,
                            error = null,
                            profile = FriendProfileUi(
                                userId = c.userId,
                                username = c.username,
                                avatarClass = c.characterClass,
                                className = SocialLabels.className(c.characterClass),
                                level = c.level,
                                loadout = c.loadout,
                                levelProgress = if (p.xpNextLevelThreshold > 0) fraction else 0f,
                                xpText = if (p.xpNextLevelThreshold > 0) {
                                    // Прогресс внутри текущего уровня: числитель — очки в уровне,
                                    // знаменатель — его ширина. Начало уровня зажато в [0, порог].
                                    val lvlStart = p.xpLevelStart.coerceIn(0, p.xpNextLevelThreshold.coerceAtLeast(0))
                                    // The text clamps the level start but the fraction above does
                                    // not, so the two can differ when the start lies outside [0,
                                    // threshold]. Example: start 100, threshold 300, total 250
                                    // calls xpProgress(150, 200).
                                    FormatUtils.xpProgress(
                                        (p.xpTotal - lvlStart).coerceAtLeast(0),
                                        (p.xpNextLevelThreshold - lvlStart).coerceAtLeast(0),
                                    )
                                } else {
                                    // With no positive threshold there is no level range, so only
                                    // the total is shown and levelProgress is 0.
                                    FormatUtils.xp(p.xpTotal)
                                },
                                xpFacts = listOf(
                                    "За неделю" to p.weekXp,
                                    "за месяц" to p.monthXp,
                                    "всего" to p.xpTotal,
                                ).joinToString("\u00A0· ") { (label, value) -> SocialLabels.pairLabel(label to value) },
                                facts = listOfNotNull(
                                    p.friendsSince?.let { "Друзья с ${SocialLabels.dayMonth(it, today)}" },
                                    p.lastSeenDay?.let {
                                        // Matching is by date equality. Only today and the day
                                        // before get words; earlier or later dates fall through to
                                        // dayMonth.
                                        when (it) {
                                            today -> "Последний вход в игру: сегодня"
                                            today.minusDays(1) -> "Последний вход в игру: вчера"
                                            else -> "Последний вход в игру: ${SocialLabels.dayMonth(it, today)}"
                                        }
                                    },
                                    if (p.respectsReceived > 0) {
                                        "Получено ${FormatUtils.int(p.respectsReceived.toLong())} ${
                                            SocialLabels.plural(
                                                p.respectsReceived,
                                                "респект", "респекта",
                                                "респектов",
                                            )
                                        }"
                                    } else null,
                                ),
                                stats = p.stats,
                                showcaseVisible = showcase.visible,
                                showcaseHeader = if (showcase.visible) {
                                    // The server's unlocked count wins. When it is null, the
                                    // number of returned items is used instead, and that number
                                    // includes masked items. Items without an id get the key
                                    // "masked:index" so each list key stays distinct.
                                    val shown = showcase.unlockedCount ?: showcase.items.size
                                    val total = showcase.totalCount
                                    // "of total" appears only when the total is known and not
                                    // smaller than the shown count. Shown 5 with total 3 prints
                                    // just the shown count.
                                    if (total != null && total >= shown) "Открыто $shown из $total"
                                    else "Открыто $shown"
                                } else null,
                                showcase = showcase.items.mapIndexed { index, item ->
                                    ShowcaseEntryUi(
                                        key = item.id ?: "masked:$index",
                                        id = item.id,
                                        title = item.title,
                                        description = item.description,
                                        iconUrl = item.iconUrl,
                                        iconKey = item.iconKey,
                                        category = item.category,
                                        rarity = item.rarity,
                                        rarityLabel = SocialLabels.rarityLabel(item.rarity),
                                        // Для скрытых записей и NaN процент не показывается.
                                        percentText = item.rarityPercent
                                            ?.toDouble()
                                            ?.takeIf { !item.masked && !it.isNaN() }
                                            ?.let { percent ->
                                                val clamped = percent.coerceIn(0.0, 100.0)
                                                // The value is clamped to 0..100 first. Below 10 it
                                                // gets one decimal place, so 4.26 is formatted by
                                                // decimal(4.26, 1). From 10 up it is rounded, so
                                                // 37.6 becomes 38.
                                                val shown = if (clamped < 10.0) FormatUtils.decimal(clamped, 1) else FormatUtils.int(Math.round(clamped))
                                                "Есть у $shown\u00A0% игроков"
                                            },
                                        dateLabel = item.unlockedDate?.let { "Открыто ${SocialLabels.dayMonth(it, today)}" },
                                        masked = item.masked,
                                    )
                                },
                            ),
                        )
                    }
                }
                is ApiResult.Err -> {
                    // Not found clears the profile and sets a separate flag. Any other error keeps
                    // the last loaded profile and only sets the error text, using the given
                    // fallback.
                    if (res.error.kind == ApiError.Kind.NOT_FOUND) {
                        // Профиль не найден — отдельное состояние, а не ошибка.
                        _state.update { it.copy(loading = false, notFound = true, profile = null) }
                    } else {
                        _state.update { it.copy(loading = false, error = SocialLabels.errorText(res.error, "Не удалось загрузить профиль")) }
                    }
                }
            }
        }
    }

    // ────────────────────────────────────────────────────────────
    // Действия. Пока одно выполняется, остальные игнорируются.
    // ────────────────────────────────────────────────────────────

    fun act(event: String, done: String, failed: String, call: suspend () -> ApiResult<*>) {
        // The check and the set both run before launch on the calling thread, so a second tap
        // before the coroutine starts is dropped, not queued.
        if (_state.value.busy) return
        _state.update { it.copy(busy = true) }
        viewModelScope.launch {
            val result = call()
            // Busy is cleared before the result is handled, so the UI unlocks on both success and
            // error.
            _state.update { it.copy(busy = false) }
            when (result) {
                is ApiResult.Ok -> {
                    // Analytics fires only on success, tagged with the fixed source "profile".
                    // Nothing is logged while no delegate is set.
                    Analytics.delegate?.logEvent(mapOf("source" to "profile"), event)
                    // Success sends Closed with the caller's done text. Failure sends a Message
                    // built from the error, with failed as the fallback.
                    _events.trySend(FriendProfileUiEvent.Closed(done))
                }
                is ApiResult.Err -> {
                    _events.trySend(FriendProfileUiEvent.Message(SocialLabels.errorText(result.error, failed)))
                }
            }
        }
    }

    fun block(event: String, done: String, failed: String) {
        // The caller supplies the analytics event and both texts. The target is always this
        // screen's userId.
        act(event, done, failed) { repository.block(userId) }
    }

    fun remove(event: String, done: String, failed: String) {
        act(event, done, failed) { repository.removeFriend(userId) }
    }

    /** Жалоба на ник из профиля друга. */
    fun report(name: String) {
        // Report ignores busy, so it can overlap block or remove, and every call sends its own
        // request.
        viewModelScope.launch {
            val failure: String? = when (val res = repository.report(name, userId, ReportSource.FRIEND)) {
                is ApiResult.Ok -> null
                is ApiResult.Err -> when (res.error.kind) {
                    // Only rate limiting, not found and network errors get their own wording. All
                    // other kinds share one generic text.
                    ApiError.Kind.RATE_LIMITED -> "Слишком много жалоб. Попробуй позже."
                    ApiError.Kind.NOT_FOUND -> "Игрок не найден"
                    ApiError.Kind.NETWORK -> "Нет подключения к интернету. Жалоба не отправлена."
                    else -> "Не удалось отправить жалобу. Попробуй позже."
                }
            }
            // Each call emits exactly one Message: the failure text, or the sent confirmation.
            if (failure != null) {
                _events.trySend(FriendProfileUiEvent.Message(failure))
            } else {
                _events.trySend(FriendProfileUiEvent.Message("Жалоба отправлена. Модератор проверит ник."))
            }
        }
    }
}
