package com.tordabex.name.auth

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.ui.platform.MotionDurationScaleImpl
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import coil.size.Dimension
import com.tordabex.name.MyApplication
import com.tordabex.name.data.Quest
import com.tordabex.name.data.QuestStatus
import com.tordabex.name.data.models.AppSettings
import com.tordabex.name.data.models.VisibilityLevel
import com.tordabex.name.domain.model.FeedPage
import com.tordabex.name.notifications.schedulers.QuestExpiryWorker
import com.tordabex.name.repository.AuthRepository
import com.tordabex.name.screens.social.AddFriendUiEvent
import com.tordabex.name.screens.social.FeedViewModel
import com.tordabex.name.screens.update.UpdateGateViewModel
import com.tordabex.name.viewmodels.SettingsViewModel
import com.tordabex.name.viewmodels.quest.QuestViewModel
import com.tordabex.name.viewmodels.social.LeaderboardViewModel
import com.vk.push.core.DeviceIdRepository
import com.vk.push.core.data.repository.IssueKey
import com.vk.push.core.deviceid.CollectDeviceIdErrorsUseCase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.update
import kotlin.jvm.internal.Ref

/**
 * One collector serves several flows, selected by classId. Target and value must have the types
 * the chosen branch casts to; otherwise emit throws ClassCastException.
 */
class AuthFlowCollector(
    private val classId: Int,
    private val target: Any,
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (classId) {
            0 -> {
                // Same handling as the authState collector in AuthViewModel.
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
                // The counter rises on each press or focus and falls on each release, cancel or
                // unfocus. It is therefore non-zero while any of these is in progress. Other
                // interactions leave it unchanged.
                val inc = interaction is PressInteraction.Press || interaction is FocusInteraction.Focus
                val dec = interaction is PressInteraction.Release || interaction is PressInteraction.Cancel ||
                    interaction is FocusInteraction.Unfocus
                if (inc) viewModel.intValue += 1 else if (dec) viewModel.intValue -= 1
            }
            2 -> {
                val viewModel = target as MotionDurationScaleImpl
                viewModel.scaleFactor = (value as Number).toFloat()
            }
            3 -> {
                Dimension.enqueue(target as MyApplication, 4)
            }
            4 -> {
                (target as AuthRepository).onSessionExpired()
            }
            5 -> {
                // Only Done events are accepted. A null value throws.
                val event = value as AddFriendUiEvent.Done?
                if (event !is AddFriendUiEvent.Done) throw NoWhenBranchMatchedException()
                (target as (String) -> Unit).invoke(event.message)
            }
            6 -> {
                // A null page gives an empty snapshot rather than null.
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
                // The trigger timestamp changes only when the settings really differ, so repeated
                // equal emissions cause no refresh.
                if (settings != vm._appSettings.value) {
                    vm._appSettings.value = settings
                    vm._uiUpdateTrigger.value = System.currentTimeMillis()
                }
            }
            9 -> {
                val quests = value as List<Quest>
                val vm = target as QuestViewModel
                // Order is ACTIVE, READY_TO_COMPLETE, AVAILABLE, COMPLETED, EXPIRED, FAILED.
                // sortedBy is stable, so quests with the same status keep their incoming order. A
                // status missing from the map gives a null key and sorts first.
                vm._quests.value = quests.sortedBy { quest ->
                    mapOf(
                        QuestStatus.ACTIVE to 0,
                        QuestStatus.READY_TO_COMPLETE to 1,
                        QuestStatus.AVAILABLE to 2,
                        QuestStatus.COMPLETED to 3,
                        QuestStatus.EXPIRED to 4,
                        QuestStatus.FAILED to 5
                    )[quest.status]
                }
                vm._activeQuestCount.value = vm._quests.value.count { it.status == QuestStatus.ACTIVE }
                vm._readyQuestCount.value =
                    vm._quests.value.count { it.status == QuestStatus.READY_TO_COMPLETE }
                vm._availableQuestCount.value =
                    vm._quests.value.count { it.status == QuestStatus.AVAILABLE }
                vm._quests.value
                    .filter { it.status == QuestStatus.ACTIVE && it.expiresAt != null }
                    .forEach { quest ->
                        val expiry = quest.expiresAt!!
                        // Remind two hours before the quest expires
                        val expiryReminderTime = expiry - 7_200_000L
                        // 7_200_000 ms is two hours. A quest expiring in 3 h gets a delay of 1 h.
                        val delay = expiryReminderTime - System.currentTimeMillis()
                        // Quests that are already within two hours of expiry get no reminder.
                        if (delay > 0) {
                            val data = workDataOf(
                                "quest_id" to quest.id,
                                "quest_title" to quest.title,
                                "expires_at_ms" to expiry
                            )
                            val request = OneTimeWorkRequestBuilder<QuestExpiryWorker>()
                                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                                .setInputData(data)
                                .build()
                            // The name is unique per quest, and KEEP leaves an existing pending
                            // reminder in place. Re-emitting the list therefore creates no
                            // duplicates, but a changed expiresAt does not move a reminder that is
                            // already queued.
                            WorkManager.getInstance(vm.context).enqueueUniqueWork(
                                "quest_expiry_${quest.id}",
                                ExistingWorkPolicy.KEEP,
                                request
                            )
                        }
                    }
                // Loading ends only after sorting, counting and scheduling are done.
                vm._isLoading.value = false
            }
            10 -> {
                val settings = value as AppSettings
                val vm = target as LeaderboardViewModel
                // Only PUBLIC visibility counts as shared. Every other level turns sharing off.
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
            12 -> {
                (target as ProducerScope<Any>).send(value ?: NULL)
            }
            else -> {
                (target as Ref.ObjectRef<Any?>).element = value
                // The value is kept in the ref, and collection stops after the first element. The
                // exception carries this collector so that the matching owner can recognise it.
                throw AbortFlowException(this)
            }
        }
    }
}
