/*
 * Sends values from many different flows through one FlowCollector, choosing the behaviour by the
 * integer classId and treating target as the object that behaviour acts on. Each branch casts both
 * value and target to the types it expects, so a classId paired with the wrong target fails with a
 * ClassCastException on the first value. Most branches write the value into view-model or UI
 * state. Cases 3, 4 and 7 ignore the value and only trigger a side effect, and the fallback branch
 * keeps the value and ends collection.
 */
package com.tordabex.name.auth

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.ui.platform.MotionDurationScaleImpl
import com.tordabex.name.MyApplication
import com.tordabex.name.data.models.AppSettings
import com.tordabex.name.data.models.VisibilityLevel
import com.tordabex.name.domain.model.FeedPage
import com.tordabex.name.repository.AuthRepository
import com.tordabex.name.screens.social.AddFriendUiEvent
import com.tordabex.name.screens.social.FeedViewModel
import com.tordabex.name.screens.update.UpdateGateViewModel
import com.tordabex.name.sync.SyncWorkEnqueuer
import com.tordabex.name.viewmodels.SettingsViewModel
import com.tordabex.name.viewmodels.social.LeaderboardViewModel
import com.vk.push.core.DeviceIdRepository
import com.vk.push.core.data.repository.IssueKey
import com.vk.push.core.deviceid.CollectDeviceIdErrorsUseCase
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.update
import kotlin.jvm.internal.Ref

/**
 * classId is fixed at construction, so one instance runs the same branch for every value it
 * collects.
 */
class AuthFlowCollector(
    private val classId: Int,
    private val target: Any,
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (classId) {
            0 -> {
                val state = value as AuthResult?
                val vm = target as AuthViewModel
                when (state) {
                    is AuthResult.Success -> {
                        vm._errorMessage.value = null
                        vm._successMessage.value = "Добро пожаловать, ${state.user.username}!"
                    }
                    is AuthResult.Error -> {
                        vm.repositoryError = state.message
                        vm._errorMessage.value = state.message
                        vm._successMessage.value = null
                    }
                    is AuthResult.Loading -> Unit
                    // A null auth state clears the shown error only if it is still the
                    // repository's last error, so a locally set validation message survives. For
                    // example, repositoryError "X" with errorMessage "X" clears both, while a
                    // different errorMessage is kept.
                    null -> {
                        val staleError = vm.repositoryError
                        if (staleError != null && vm._errorMessage.value == staleError) {
                            vm._errorMessage.value = null
                        }
                        vm.repositoryError = null
                    }
                }
            }
            1 -> {
                val interaction = value as Interaction
                val viewModel = target as ParcelableSnapshotMutableIntState
                val inc = interaction is PressInteraction.Press || interaction is FocusInteraction.Focus
                val dec = interaction is PressInteraction.Release || interaction is PressInteraction.Cancel ||
                    interaction is FocusInteraction.Unfocus
                // Keeps a running count of active presses and focuses: Press then Focus gives 2,
                // and a Release brings it back to 1. Any other interaction type leaves the count
                // unchanged.
                if (inc) viewModel.intValue += 1 else if (dec) viewModel.intValue -= 1
            }
            2 -> {
                val viewModel = target as MotionDurationScaleImpl
                viewModel.scaleFactor = (value as Number).toFloat()
            }
            3 -> {
                SyncWorkEnqueuer.enqueue(target as MyApplication)
            }
            4 -> {
                (target as AuthRepository).onSessionExpired()
            }
            5 -> {
                // A null event fails the type check below and throws NoWhenBranchMatchedException,
                // so this branch expects only non-null Done events.
                val event = value as AddFriendUiEvent.Done?
                if (event !is AddFriendUiEvent.Done) throw NoWhenBranchMatchedException()
                (target as (String) -> Unit).invoke(event.message)
            }
            6 -> {
                // A null page resets the snapshot to an empty list rather than keeping the old
                // items.
                val page = value as FeedPage?
                (target as FeedViewModel).lastSnapshot = page?.items ?: emptyList()
            }
            7 -> {
                val vm = target as UpdateGateViewModel
                vm.showSheetIfRequired(vm.gate.state.value)
            }
            8 -> {
                val settings = value as AppSettings?
                val vm = target as SettingsViewModel
                // Settings are written only when they change, and then the trigger gets the
                // current time. An equal value therefore causes no update, while each real change
                // gives the trigger a new value.
                if (settings != vm._appSettings.value) {
                    vm._appSettings.value = settings
                    vm._uiUpdateTrigger.value = System.currentTimeMillis()
                }
            }
            10 -> {
                val settings = value as AppSettings
                val vm = target as LeaderboardViewModel
                // Any visibility other than PUBLIC turns activity-stats sharing off.
                val isAllowed = settings.privacy.activityStatsVisibility == VisibilityLevel.PUBLIC
                vm._state.update { cur ->
                    cur.copy(isActivityStatsShared = isAllowed)
                }
            }
            11 -> {
                val errors = value as DeviceIdRepository.DeviceIdError
                val useCase = target as CollectDeviceIdErrorsUseCase
                useCase.crashSender.nonFatalReport(
                    errors.exception,
                    IssueKey.DEVICE_ID_ERROR
                )
            }
            // A null value is replaced by the kotlinx.coroutines NULL marker before sending, and
            // send suspends while the channel cannot accept more.
            12 -> {
                (target as ProducerScope<Any>).send(value ?: NULL)
            }
            else -> {
                (target as Ref.ObjectRef<Any?>).element = value
                // The value is stored first, then AbortFlowException carrying this collector ends
                // the upstream collection after that single value.
                throw AbortFlowException(this)
            }
        }
    }
}
