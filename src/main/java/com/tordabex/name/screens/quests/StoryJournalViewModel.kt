/*
 * Builds the chapter journal screen state by merging two repository streams with a local request
 * status into one StateFlow that recomputes whenever any source emits. The init block logs an open
 * event, then runs the refreshes in sequence and rewrites the status from the journal result
 * alone. The combined flow runs only while collected and stays active for five seconds after the
 * last collector leaves.
 */
package com.tordabex.name.screens.quests

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordabex.name.analytics.Analytics
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.repository.IStoryRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * VM журнала главы. Читает chapterId из навигации.
 *
 *  - на init: журнал (observeJournal) и список глав (observeChapters)
 *    из репозитория наблюдаются сразу.
 *  - затем обновляется журнал, после него — список глав;
 *    404 по журналу → notFound.
 */
class StoryJournalViewModel(
    handle: SavedStateHandle,
    private val storyRepository: IStoryRepository,
) : ViewModel() {

    /**
     * A missing navigation argument becomes an empty string, which is still passed to the
     * repository and used in the chapter lookup.
     */
    val chapterId: String = handle.get<String>("chapterId").orEmpty()

    data class Status(
        val loading: Boolean = true,
        val notFound: Boolean = false,
        val error: String? = null,
    )

    private val status = MutableStateFlow(Status())

    /**
     * Loading shows only while the status says loading and there is neither a journal nor any
     * chapter, so cached data replaces the spinner even during a refresh. The chapter stays null
     * when the list has no entry with this id.
     */
    val state: StateFlow<StoryJournalUiState> = combine(
        storyRepository.observeJournal(chapterId),
        storyRepository.observeChapters(),
        status,
    ) { journal, chapters, st ->
        StoryJournalUiState(
            journal = journal,
            chapter = chapters?.chapters?.firstOrNull { it.id == chapterId },
            isLoading = st.loading && journal == null && chapters?.chapters.isNullOrEmpty(),
            notFound = st.notFound,
            error = st.error,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = StoryJournalUiState(
            journal = null,
            chapter = null,
            isLoading = true,
            notFound = false,
            error = null,
        ),
    )

    init {
        val params = mapOf("chapter" to chapterId)
        // The event is sent only when a delegate is set; otherwise the call does nothing.
        Analytics.delegate?.logEvent(params, "ph_story_journal_open")
        viewModelScope.launch {
            status.update { it.copy(loading = true) }
            // This call suspends, so the chapters refresh starts only after the journal call
            // returns.
            val jResult = storyRepository.refreshJournal(chapterId)
            // Результат /chapters не влияет на состояние журнала
            // (ошибку считаем только по /journal).
            storyRepository.refreshChapters(false)

            // The whole Status is replaced rather than copied, so a success clears any earlier
            // notFound or error.
            status.update {
                when (jResult) {
                    is ApiResult.Ok -> Status(loading = false)
                    is ApiResult.Err -> Status(
                        loading = false,
                        notFound = jResult.error.kind == ApiError.Kind.NOT_FOUND,
                        error = when (jResult.error.kind) {
                            // Not-found is reported through the notFound flag, and unauthorized
                            // produces no message, so both leave error null.
                            ApiError.Kind.NOT_FOUND -> null
                            ApiError.Kind.UNAUTHORIZED -> null
                            // Any other kind shows the server message unless it is null or blank,
                            // in which case a generic fallback is used.
                            ApiError.Kind.NETWORK -> "Нет связи с сервером. Журнал откроется, когда появится интернет."
                            else -> jResult.error.message?.takeIf { it.isNotBlank() } ?: "Не удалось загрузить журнал."
                        }
                    )
                }
            }
        }
    }
}
