package com.tordabex.name.screens.update

import com.tordabex.name.update.UpdateState

/** An update sheet to show: the required-update prompt or the soft-update notice. */
sealed interface UpdateSheetRequest {
    data object RequiredPrompt : UpdateSheetRequest

    data object SoftNotice : UpdateSheetRequest
}

/** The interception decision of [UpdateUiPolicy]: full-screen gate, banner or nothing. */
typealias UpdateUiDecision = UpdateUiPolicy.Decision

/** The sheet for a required update; its text comes from [UpdateState.Required.prompt]. */
internal fun requiredSheetRequest(state: UpdateState.Required): UpdateSheetRequest = UpdateSheetRequest.RequiredPrompt
