package com.tordabex.name.viewmodels.quest

import android.content.Context
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.Data

import coil.network.EmptyNetworkObserver

import com.tordabex.name.analytics.ServerAnalyticsLogger
import com.tordabex.name.domain.model.Quest
import com.tordabex.name.domain.model.QuestStatus
import com.tordabex.name.domain.repository.IQuestRepository
import com.tordabex.name.repository.AuthRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel для управления квестами
 */
class QuestViewModel(
    private val context: Context,
    getUserQuestsUseCase: com.tordabex.name.domain.repository.IQuestRepository,
    notificationRepository: EmptyNetworkObserver,
    notificationSettingsRepository: Data.Builder,
    analyticsEventDao: EmptyNetworkObserver,
    analyticsSessionDao: EmptyNetworkObserver,
    notificationLogDao: EmptyNetworkObserver,
    rewardTrackRepository: EmptyNetworkObserver,
    private val authRepository: AuthRepository,
    private val questRepository: IQuestRepository,
    analyticsLogger: ServerAnalyticsLogger
) : ViewModel() {

    // Квесты
    private val _quests = MutableStateFlow<List<Quest>>(emptyList())
    val quests: StateFlow<List<Quest>>
        get() = _quests

    // Состояние загрузки
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean>
        get() = _isLoading

    // Сообщение квеста
    private val _questMessage = MutableStateFlow<String?>(null)
    val questMessage: StateFlow<String?>
        get() = _questMessage

    // Счетчики квестов
    private val _activeQuestCount = MutableStateFlow(0)
    val activeQuestCount: StateFlow<Int>
        get() = _activeQuestCount

    private val _readyQuestCount = MutableStateFlow(0)
    val readyQuestCount: StateFlow<Int>
        get() = _readyQuestCount

    private val _availableQuestCount = MutableStateFlow(0)
    val availableQuestCount: StateFlow<Int>
        get() = _availableQuestCount

    init {
        // Runs in viewModelScope, so the endless collect below is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            _isLoading.value = true
            
            try {
                // Получаем текущего пользователя
                val currentUser = authRepository.getCurrentUser()
                // Without a user, no quest flow is subscribed, so quests and counts keep their
                // initial empty and zero values.
                if (currentUser == null) {
                    _questMessage.value = "Пользователь не авторизован"
                    _isLoading.value = false
                    return@launch
                }
                
                // Сначала загружаем квесты с сервера
                val fetchResult = questRepository.fetchQuestsFromServer(currentUser.uid)
                // A server failure is only logged; the cached flow is still collected below, so
                // the screen can show local quests.
                fetchResult.onFailure { error ->
                    // Если не удалось загрузить с сервера, продолжаем работу с локальными данными
                    Log.w("QuestViewModel", "Не удалось загрузить квесты с сервера: ${error.message}, используем кэш")
                }
                fetchResult.onSuccess { count ->
                    Log.i("QuestViewModel", "Загружено $count квестов с сервера")
                }
                
                // Затем подписываемся на квесты пользователя и отображаем их
                getUserQuestsUseCase.getUserQuestsFlow(currentUser.uid)
                    .collect { questList ->
                        Log.d("QuestViewModel", "Загружено ${questList.size} квестов из локального кэша")
                        _quests.value = questList
                        // Each count matches one exact status, so a quest with any other status is
                        // in no count. Example: five quests with 2 ACTIVE, 1 READY_TO_COMPLETE, 1
                        // AVAILABLE and 1 other give counts 2, 1, 1.
                        _activeQuestCount.value = questList.count { it.status == QuestStatus.ACTIVE }
                        _readyQuestCount.value = questList.count { it.status == QuestStatus.READY_TO_COMPLETE }
                        _availableQuestCount.value = questList.count { it.status == QuestStatus.AVAILABLE }
                        // Cleared on every emission, but first reached only once the cached flow
                        // emits, so loading stays true until the first list arrives.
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
        // No manual cleanup here because viewModelScope cancellation stops the quest collection.
        Log.d("QuestViewModel", "ViewModel очищен")
    }
}
