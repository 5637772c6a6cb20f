package com.tordabex.name.screens.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordabex.name.analytics.Analytics
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.model.InboxItem
import com.tordabex.name.domain.repository.IInboxRepository
import com.tordabex.name.screens.social.SocialLabels
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class InboxViewModel(
    private val repository: IInboxRepository,
) : ViewModel() {

    private val clock: () -> Instant = Instant::now

    private val zoneProvider: () -> ZoneId = { ZoneId.systemDefault() }

    /** Загруженные записи ленты (с сервера или из кэша). */
    private var items: List<InboxItem> = emptyList()
    private var nextCursor: String? = null
    private var hasMore: Boolean = false
    /** true только после успешного ответа сервера: по nextCursor/hasMore можно
     *  лениво догружать. Кэш-данные — для показа, но не для fetch. */
    private var fromServer: Boolean = false
    private var pagesLoaded: Int = 0
    /** Сессия непрочитанных: id, показанные от открытия, остаются
     *  «непрочитанными» до ухода с экрана. */
    private val visitUnread = LinkedHashSet<Long>()
    /** id, по которым отметка показа уже отправлена, — чтобы не дублировать её. */
    private val acked = HashSet<Long>()

    private val _state = MutableStateFlow(
        InboxUiState(
            rows = emptyList(),
            loading = true,
            refreshing = false,
            loadingMore = false,
            hasMore = false,
            pagesLoaded = 0,
            moreError = false,
            offline = false,
            error = null,
        )
    )
    val state: StateFlow<InboxUiState> = _state.asStateFlow()

    private val _events = Channel<InboxUiEvent>(Channel.BUFFERED)
    val events: Flow<InboxUiEvent> = _events.receiveAsFlow()

    private var openLogged = false

    /** Поколение перезагрузки: инкрементится на каждом loadFirst (pull-to-
     *  refresh). Позднюю страницу старого поколения отбрасываем — иначе
     *  её items дописались бы к списку рефреша с прежним
     *  hasMore/nextCursor старой пагинации. */
    private var generation: Int = 0

    /** Стартовая загрузка или рефреш; пока она активна, loadMore и refresh
     *  новый fetch не запускают. */
    private var firstJob: Job? = null

    init {
        // Кэш раньше фетча. Если fetch успеет первым — кэш его НЕ затирает
        // (!fromServer).
        firstJob = viewModelScope.launch {
            repository.cachedFirstPage()?.let { page ->
                if (!fromServer) {
                    items = page.items
                    // Cached data gets no cursor and hasMore false, so loadMore cannot page from a
                    // cached cursor.
                    nextCursor = null
                    hasMore = false
                    visitUnread.addAll(visible(items).filter { !it.read }.map { it.id })
                    publishCurrent()
                }
            }
            loadFirst()
        }
    }

    /** Перерисовывает строки, сохраняя текущие ошибку и оффлайн-флаг. */
    private fun publishCurrent() = publish(_state.value.error, _state.value.offline)

    private suspend fun loadFirst() {
        // Each loadFirst takes a new generation, so any older loadFirst or loadMore still in
        // flight discards its result on return.
        val myGen = ++generation
        _state.update { it.copy(refreshing = true, loadingMore = false, moreError = false) }
        val result = repository.page(cursor = null)
        // Ответ устаревшего поколения отбрасываем целиком.
        if (myGen != generation) return
        when (result) {
            is ApiResult.Ok -> {
                val page = result.value
                this.items = page.items
                this.nextCursor = page.nextCursor
                this.hasMore = page.hasMore
                this.fromServer = true
                this.pagesLoaded = 1
                reconcile(page.items)
                // immediate — экран реально открыт.
                markShown(visible(this.items), immediate = true)
                publish(error = null, offline = false)
            }
            is ApiResult.Err -> {
                // При уже показанных записях ошибку не выводим — только флаг offline.
                if (!fromServer) markShown(visible(items), immediate = false)
                val err = result.error
                // Offline is set only for a network error while rows are shown; with an empty list
                // the error text is shown instead.
                val offline = err.kind == ApiError.Kind.NETWORK && items.isNotEmpty()
                publish(
                    error = if (items.isEmpty()) when (err.kind) {
                        ApiError.Kind.NETWORK -> "Нет связи с сервером. Потяни вниз, чтобы обновить."
                        else -> err.message?.ifBlank { null } ?: "Не удалось загрузить уведомления."
                    } else null,
                    offline = offline,
                )
            }
        }
        // Logged once per view model, after the first load, with the unread count from the
        // published rows, which includes this visit's shown ids.
        if (!openLogged) {
            openLogged = true
            Analytics.delegate?.logEvent(
                mapOf("unread" to _state.value.rows.count { it.unread }),
                "ph_inbox_open",
            )
        }
    }

    fun loadMore() {
        // Догружаем только серверные данные с курсором.
        val cursor = nextCursor ?: return
        // The loadingMore check keeps a second scroll event from starting a parallel request for
        // the same cursor.
        if (!fromServer || !hasMore || _state.value.loadingMore) return
        // Пока идёт первая загрузка или рефреш, догрузку не начинаем.
        if (firstJob?.isActive == true) return
        // Captured before launch so the check after the request compares against the generation
        // this page belongs to.
        val myGen = generation
        _state.update { it.copy(loadingMore = true, moreError = false) }
        viewModelScope.launch {
            when (val result = repository.page(cursor = cursor)) {
                is ApiResult.Ok -> {
                    // A refresh started during this request bumps generation; merging this page
                    // would append it to the new list with the old pagination.
                    if (myGen != generation) return@launch  // рефреш уже начат
                    val page = result.value
                    val known = items.map { it.id }.toHashSet()
                    val fresh = page.items.filter { it.id !in known }
                    val addsVisible = visible(fresh)
                    items = items + fresh
                    nextCursor = page.nextCursor
                    // Paging stops when a page adds nothing visible or the cursor did not advance,
                    // so a server that repeats a page cannot trigger endless loadMore calls.
                    hasMore = page.hasMore && addsVisible.isNotEmpty()
                        && page.nextCursor != cursor
                    pagesLoaded++
                    reconcile(page.items)
                    markShown(addsVisible, immediate = false)
                    publishCurrent()
                }
                is ApiResult.Err -> {
                    // items не трогаем: отмечаем только сбой догрузки.
                    if (myGen != generation) return@launch  // рефреш уже начат
                    _state.update { it.copy(loadingMore = false, moreError = true) }
                }
            }
        }
    }

    /** Отмечает непрочитанные записи как показанные. Без immediate каждое id
     *  отправляется один раз; immediate отправляет все непрочитанные. */
    private fun markShown(fresh: List<InboxItem>, immediate: Boolean) {
        val unreadIds = fresh.filter { !it.read }.map { it.id }
        visitUnread.addAll(unreadIds)
        // Immediate sends every unread id, even ones already acked; otherwise only ids never sent
        // before are queued.
        val toEnqueue = (if (immediate) unreadIds else unreadIds.filter { it !in acked })
        // Recorded whether or not they were queued, so later non-immediate calls skip them.
        acked.addAll(unreadIds)
        if (toEnqueue.isEmpty()) return
        viewModelScope.launch { repository.markShown(toEnqueue) }
    }

    private fun publish(error: String?, offline: Boolean) {
        // Clock and zone are read on every publish, so relative labels reflect the time of redraw.
        val now = clock()
        val zone = zoneProvider()
        val rows = items
            .filter { !it.isExpired(now) }
            .map { item ->
                val whenLabel = item.publishedAt?.let { publishedAt ->
                    val minutes = Duration.between(publishedAt, now).toMinutes()
                    val date = publishedAt.atZone(zone).toLocalDate()
                    val today = now.atZone(zone).toLocalDate()
                    when {
                        // A publishedAt later than now gives negative minutes and also lands here.
                        minutes < 1L -> "Только что"
                        // The non-breaking space keeps the number and the unit on one line.
                        minutes < 60L -> "$minutes\u00a0мин назад"
                        // Reached only at 60 minutes or more on the same calendar day; integer
                        // division gives 150 minutes as 2 hours.
                        date == today -> "${minutes / 60}\u00a0ч назад"
                        date == today.minusDays(1L) -> "Вчера"
                        else -> {
                            // monthValue runs 1 to 12, so March reads index 2.
                            val dayMonth = "${date.dayOfMonth} ${SocialLabels.MONTHS_GENITIVE[date.monthValue - 1]}"
                            if (date.year == today.year) dayMonth else "$dayMonth ${date.year}"
                        }
                    }
                }
                InboxRowUi(
                    id = item.id,
                    // Пустой заголовок — вместо него показываем тело.
                    title = item.title.ifBlank { item.body },
                    body = if (item.title.isBlank()) "" else item.body,
                    timeText = whenLabel,
                    // Непрочитанное или показанное в этой сессии остаётся непрочитанным.
                    unread = !item.read || item.id in visitUnread,
                    target = item.target,
                )
            }
        _state.update {
            // Догрузка возможна только для серверных данных с курсором.
            val hasMoreAllowed = fromServer && hasMore && nextCursor != null
            InboxUiState(
                rows = rows,
                loading = false,
                refreshing = false,
                loadingMore = false,
                hasMore = hasMoreAllowed,
                pagesLoaded = pagesLoaded,
                moreError = false,
                offline = offline,
                error = error,
            )
        }
    }

    /** Записи, прочитанные на сервере и ещё не отмеченные нами, снимаем
     *  с сессии непрочитанных. */
    private fun reconcile(serverItems: List<InboxItem>) {
        for (item in serverItems) {
            // An id we already sent stays unread for this visit even when the server now reports
            // it read, since that read may come from our own mark.
            if (item.read && item.id !in acked) visitUnread.remove(item.id)
        }
    }

    /** Pull-to-refresh. Если первое окно ещё грузится, возвращаем уже работающий job. */
    fun refresh(): Job =
        firstJob?.takeIf { it.isActive }
            ?: viewModelScope.launch { loadFirst() }.also { firstJob = it }

    private fun visible(items: List<InboxItem>): List<InboxItem> {
        val now = clock()
        return items.filter { !it.isExpired(now) }
    }

    /** Тап по строке: отметка показа на сервере. The tap also closes the inbox, which clears this
     *  view model: the mark does not end with its scope. */
    fun onItemClick(row: InboxRowUi) {
        _events.trySend(InboxUiEvent.Open(row.target))
        viewModelScope.launch(NonCancellable) {
            repository.markShown(listOf(row.id))
        }
    }

}
