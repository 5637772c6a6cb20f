package com.tordabex.name.screens.update

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class UpdateSheetController {

    /**
     * With no replay, a request emitted while nobody collects is lost. A slow collector holds at
     * most one pending request, so a burst of requests opens the sheet once.
     */
    private val _requests = MutableSharedFlow<UpdateSheetRequest>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /** Запросы на открытие листа обновления. */
    val requests: SharedFlow<UpdateSheetRequest> = _requests.asSharedFlow()

    /** Экран просит открыть лист. `tryEmit` не приостанавливается; при переполнении старый запрос отбрасывается. */
    fun request() = requestRequiredPrompt(offline = false)

    /** Whether the last required prompt was asked for while the app continues offline. */
    private val _requiredOffline = MutableStateFlow(false)
    val requiredOffline: StateFlow<Boolean> = _requiredOffline.asStateFlow()

    /** Asks for the required-update sheet; [offline] prompts only show it, without telling the gate. */
    fun requestRequiredPrompt(offline: Boolean) {
        _requiredOffline.value = offline
        _requests.tryEmit(UpdateSheetRequest.RequiredPrompt)
    }
}
