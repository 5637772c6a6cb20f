package com.tordabex.name.screens.home

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Тикер: сразу, затем каждые tickMs мс, пока tickMs задан. */
internal fun HomeViewModel.ticker(): Flow<Unit> = flow {
    while (true) {
        emit(Unit)
        // tickMs is reread on each pass; once it is null, the flow completes after that emission.
        val delayMs = tickMs ?: break
        delay(delayMs)
    }
}
