package com.tordabex.name.screens.history

/** Подтягивает свежие данные, если с прошлой загрузки прошло не меньше 30 секунд. */
internal fun refreshIfStale(viewModel: HistoryViewModel) {
    val now = viewModel.clock()
    // The reload already happens at exactly 30 000 ms since lastLoadAt.
    if (now - viewModel.lastLoadAt >= 30_000L) viewModel.load()
}
