/*
 * Loads the signed-in user's quests as soon as the ViewModel is created and exposes them, plus
 * per-status counters, as read-only StateFlows. The single init coroutine checks auth, tries a
 * server refresh, then collects the local quest flow for the rest of the ViewModel's life. A
 * failed refresh is only logged, so the screen falls back to cached data. Each emission re-sorts
 * the list, recomputes the counters and enqueues expiry reminders through WorkManager.
 */
package com.tordabex.name.viewmodels.quest

import android.content.Context
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.tordabex.name.analytics.ServerAnalyticsLogger
import com.tordabex.name.data.Quest
import com.tordabex.name.data.QuestStatus
import com.tordabex.name.domain.repository.IQuestRepository
import com.tordabex.name.domain.usecase.quest.ClaimQuestRewardUseCase
import com.tordabex.name.notifications.schedulers.QuestExpiryWorker
import com.tordabex.name.repository.AuthRepository

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel для управления квестами
 */
class QuestViewModel(
    private val context: Context,
    getUserQuestsUseCase: IQuestRepository,
    claimQuestRewardUseCase: ClaimQuestRewardUseCase,
    private val authRepository: AuthRepository,
    private val questRepository: IQuestRepository,
    analyticsLogger: ServerAnalyticsLogger
) : ViewModel() {

    // Квесты
    private val _quests = MutableStateFlow<List<Quest>>(emptyList())
    /**
     * Holds the latest emission in status order: active, ready, available, completed, expired,
     * failed.
     */
    val quests: StateFlow<List<Quest>>
        get() = _quests

    // Состояние загрузки
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean>
        get() = _isLoading

    // Сообщение квеста
    private val _questMessage = MutableStateFlow<String?>(null)
    /**
     * Stays null unless there is no signed-in user or loading throws; the class never resets it.
     */
    val questMessage: StateFlow<String?>
        get() = _questMessage

    // Счетчики квестов
    private val _activeQuestCount = MutableStateFlow(0)
    /**
     * Recomputed from the sorted list on every emission, so it always matches the current quests
     * value.
     */
    val activeQuestCount: StateFlow<Int>
        get() = _activeQuestCount

    private val _readyQuestCount = MutableStateFlow(0)
    val readyQuestCount: StateFlow<Int>
        get() = _readyQuestCount

    private val _availableQuestCount = MutableStateFlow(0)
    val availableQuestCount: StateFlow<Int>
        get() = _availableQuestCount

    init {
        // collect never returns while the flow is open, so this coroutine runs until
        // viewModelScope is cancelled, and a throw from the flow lands in the catch below.
        viewModelScope.launch {
            _isLoading.value = true
            
            try {
                // Получаем текущего пользователя
                val currentUser = authRepository.getCurrentUser()
                if (currentUser == null) {
                    _questMessage.value = "Пользователь не авторизован"
                    // The loading flag must be cleared here because the early return skips the
                    // collector that would otherwise reset it.
                    _isLoading.value = false
                    return@launch
                }
                
                // Сначала загружаем квесты с сервера
                val fetchResult = questRepository.fetchQuestsFromServer(currentUser.uid)
                // A failed refresh does not stop the method; the local flow is still collected, so
                // cached quests are shown.
                fetchResult.onFailure { error ->
                    // Если не удалось загрузить с сервера, продолжаем работу с локальными данными
                    Log.w("QuestViewModel", "Не удалось загрузить квесты с сервера: ${error.message}, используем кэш")
                }
                fetchResult.onSuccess { count ->
                    Log.i("QuestViewModel", "Загружено $count квестов с сервера")
                }
                
                // Затем подписываемся на квесты пользователя и отображаем их
                getUserQuestsUseCase.getUserQuestsFlow(currentUser.uid)
                    .collect { quests ->
                        Log.d("QuestViewModel", "Загружено ${quests.size} квестов из локального кэша")
                        // sortedBy is stable, so quests with the same status keep their flow
                        // order. A status with no entry in the map gives null, which sortedBy
                        // places before every other status.
                        _quests.value = quests.sortedBy { quest ->
                            mapOf(
                                QuestStatus.ACTIVE to 0,
                                QuestStatus.READY_TO_COMPLETE to 1,
                                QuestStatus.AVAILABLE to 2,
                                QuestStatus.COMPLETED to 3,
                                QuestStatus.EXPIRED to 4,
                                QuestStatus.FAILED to 5
                            )[quest.status]
                        }
                        _activeQuestCount.value = _quests.value.count { it.status == QuestStatus.ACTIVE }
                        _readyQuestCount.value =
                            _quests.value.count { it.status == QuestStatus.READY_TO_COMPLETE }
                        _availableQuestCount.value =
                            _quests.value.count { it.status == QuestStatus.AVAILABLE }
                        // Only active quests with an expiry get a reminder. For a quest expiring
                        // in 3 hours, the reminder time is 1 hour from now, so the delay is
                        // 3,600,000 ms.
                        _quests.value
                            .filter { it.status == QuestStatus.ACTIVE && it.expiresAt != null }
                            .forEach { quest ->
                                val expiry = quest.expiresAt!!
                                // Remind two hours before the quest expires
                                val expiryReminderTime = expiry - 7_200_000L
                                val delay = expiryReminderTime - System.currentTimeMillis()
                                // A quest that expires within two hours gets a delay of zero or
                                // less and is skipped.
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
                                    // The work name is built from the quest id and uses KEEP, so
                                    // later emissions for the same quest leave pending work
                                    // untouched, even if its expiresAt has changed.
                                    WorkManager.getInstance(context).enqueueUniqueWork(
                                        "quest_expiry_${quest.id}",
                                        ExistingWorkPolicy.KEEP,
                                        request
                                    )
                                }
                            }
                        // Runs after every emission, so the first emission is what ends the
                        // initial loading state.
                        _isLoading.value = false
                    }
            } catch (e: Exception) {
                Log.e("QuestViewModel", "Ошибка загрузки квестов", e)
                _questMessage.value = "Ошибка загрузки квестов: ${e.message}"
                _isLoading.value = false
            }
        }
    }
    
    /**
     * Очистка ресурсов при закрытии ViewModel
     */
    override fun onCleared() {
        // Only logs; cancelling viewModelScope on clear is what stops the quest collection.
        Log.d("QuestViewModel", "ViewModel очищен")
    }
}
