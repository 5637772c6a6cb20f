package com.tordabex.name.screens.update

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class UpdateSheetController {

    /**
     * With no replay, a request emitted while nobody collects is lost. A slow collector holds at
     * most one pending request, so a burst of requests opens the sheet once.
     */
    private val _requests = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /** Запросы на открытие листа обновления. */
    val requests: SharedFlow<Unit> = _requests.asSharedFlow()

    /** Экран просит открыть лист. `tryEmit` не приостанавливается; при переполнении старый запрос отбрасывается. */
    fun request() {
        _requests.tryEmit(Unit)
    }
}
