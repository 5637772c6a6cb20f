package com.tordabex.name.screens.update

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordabex.name.analytics.Analytics
import com.tordabex.name.database.dao.ActivityDao
import com.tordabex.name.repository.AuthRepository
import com.tordabex.name.update.AppUpdateGate
import com.tordabex.name.update.UpdateState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * View-model over [AppUpdateGate]: exposes the update decision, the pending-sync count and the
 * update sheet, and logs the update analytics events. The decision itself comes from
 * [UpdateUiPolicy].
 */
class UpdateGateViewModel(
    val gate: AppUpdateGate,
    private val session: UpdatePromptSession,
    private val sheetController: UpdateSheetController,
    authRepository: AuthRepository,
    activityDao: ActivityDao,
) : ViewModel() {

    /** Update sheet currently shown, null when none. */
    val _sheet = MutableStateFlow<UpdateSheetRequest?>(null)
    val sheet: StateFlow<UpdateSheetRequest?> = _sheet.asStateFlow()

    /** The interception decision, recomputed on every gate or bypass change. */
    val decision: StateFlow<UpdateUiDecision> =
        combine(gate.state, session.requiredDismissed) { gateState, dismissed ->
            UpdateUiPolicy.decide(gateState, dismissed)
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            UpdateUiPolicy.decide(gate.state.value, session.requiredDismissed.value),
        )

    /**
     * Count of the signed-in user's pending activities, reactive on the local `activities` table.
     * 0 when signed out.
     */
    val pendingCount: StateFlow<Int> =
        authRepository.currentUser
            .flatMapLatest { user ->
                if (user == null) flowOf(0) else activityDao.pendingCount(user.uid)
            }
            .catch { emit(0) }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(FLOW_TIMEOUT),
                0,
            )

    init {
        // Show each sheet request coming from the controller.
        viewModelScope.launch {
            // The sheet is published before requireUpdate runs, so it shows even when the gate is
            // not Required or the prompt is offline.
            sheetController.requests.collect { req ->
                _sheet.value = req
                // Offline required prompts only show the sheet. The gate is told only for online
                // ones, and only while its state is still Required.
                if (req is UpdateSheetRequest.RequiredPrompt &&
                    !sheetController.requiredOffline.value
                ) {
                    (gate.state.value as? UpdateState.Required)?.let { gate.requireUpdate(it) }
                }
            }
        }
        // Follow gate state changes: promote an open soft sheet when the update turns required,
        // otherwise show the required sheet if the user already continued without sync.
        viewModelScope.launch {
            // Seeded with the current value. The StateFlow replays that value first, so that
            // emission compares with itself and is never taken as a Soft-to-Required change.
            var previous = gate.state.value
            gate.state.collect { state ->
                if (previous is UpdateState.Soft && state is UpdateState.Required &&
                    _sheet.value is UpdateSheetRequest.SoftNotice
                ) {
                    // Routed through the controller so the promoted sheet arrives via the requests
                    // collector, which also calls requireUpdate because offline is false.
                    sheetController.requestRequiredPrompt(offline = false)
                } else {
                    showSheetIfRequired(state)
                }
                previous = state
            }
        }
    }

    /** Shows the required-update sheet when the user already chose to continue without sync. */
    private fun showSheetIfRequired(state: UpdateState) {
        // Before the user picks "Later", a Required state shows no sheet from here.
        if (state is UpdateState.Required && session.requiredDismissed.value) {
            _sheet.value = requiredSheetRequest(state)
        }
    }

    /** "Later" on the required-update screen: lets the user through for this session. */
    fun continueWithoutSync() {
        // Nothing here resets this, so the bypass lasts for the session, and decision recomputes
        // through combine.
        session._requiredDismissed.value = true
        Analytics.delegate?.logEvent(emptyMap(), "ph_update_continue_offline")
    }

    /** Emits the open-store event. */
    fun onOpenStore(source: String?, link: String) {
        Analytics.delegate?.logEvent(mapOf("source" to source, "link" to link), "ph_update_open_store")
    }

    /** Emits a prompt event once per mode and surface in this session. */
    fun onPromptShown(mode: String?, surface: String?) {
        val key = "$mode:$surface"
        // A repeated mode:surface pair logs nothing. Null parts become the text "null", for
        // example "required:null".
        if (!session.shown.add(key)) return
        val gateState = gate.state.value
        val props = mutableMapOf<String, Any?>("mode" to mode)
        when (gateState) {
            is UpdateState.Required -> {
                props["latest"] = gateState.latestCode
                props["min"] = gateState.minCode
            }
            is UpdateState.Soft -> props["latest"] = gateState.latestCode
            UpdateState.None -> Unit
        }
        props["surface"] = surface
        Analytics.delegate?.logEvent(props, "ph_update_prompt_shown")
    }

    companion object {
        /**
         * pendingCount keeps its DAO query running for 5 s after the last subscriber leaves.
         */
        private const val FLOW_TIMEOUT = 5_000L
    }
}
