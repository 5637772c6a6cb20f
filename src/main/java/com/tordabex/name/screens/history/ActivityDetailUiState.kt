package com.tordabex.name.screens.history

import com.tordabex.name.domain.model.ActivityDetail
import java.time.LocalDate

/**
 * UI-state of one activity's detail screen (`IHistoryRepository.detail`).
 *
 * A loaded [detail] wins over an error. The only hard failure is NO detail at all: [notFound]
 * or an [error] with nothing cached to show.
 *
 * [today] is the backend-derived current day, when it could be loaded.
 */
data class ActivityDetailUiState(
    val loading: Boolean = true,
    val detail: ActivityDetail? = null,
    /** The item 404-ed (or no id was given) and nothing is cached → show the "Тренировка не найдена" state. */
    val notFound: Boolean = false,
    /** The last load failed with a network error. */
    val offline: Boolean = false,
    /** Load error with no cached item to show. */
    val error: String? = null,
    /** Backend-derived current day (`IHistoryRepository.today`). */
    val today: LocalDate? = null,
)
