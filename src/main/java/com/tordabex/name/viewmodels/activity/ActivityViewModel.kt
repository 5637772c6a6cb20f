/*
 * Loads the signed-in user's activity log into observable state as soon as the ViewModel is
 * created, and submits new activities through a use case. Both jobs run in viewModelScope, so
 * clearing the ViewModel cancels them. The load path writes the list, the loading flag and the
 * error text. The save path writes the error text and emits a true or false outcome. Both paths
 * share the error text, so the latest failure from either overwrites the other.
 */
package com.tordabex.name.viewmodels.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordabex.name.data.ActivityLog
import com.tordabex.name.domain.usecase.activity.GetUserActivitiesUseCase
import com.tordabex.name.domain.usecase.activity.SubmitActivityUseCase
import com.tordabex.name.repository.AuthRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel для управления активностями
 * - Фича: загрузка активностей, сохранение
 */
class ActivityViewModel(
    private val getUserActivitiesUseCase: GetUserActivitiesUseCase,
    private val submitActivityUseCase: SubmitActivityUseCase,
    private val authRepository: AuthRepository
) : ViewModel() {

    /**
     * The whole list is replaced on each emission from the use case's flow. It starts empty, so
     * observers see an empty list until the first emission.
     */
    private val _activities = MutableStateFlow<List<ActivityLog>>(emptyList())
    val activities: StateFlow<List<ActivityLog>> = _activities.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Null means no error. Loading and saving failures both set it, and nothing here resets it to
     * null.
     */
    private val _errorMessage = MutableStateFlow<String?>(null)

    // One-shot событие сохранения активности
    private val _activitySaved = MutableSharedFlow<Boolean>()

    init {
        // Загружаем активности при создании ViewModel
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // Получаем текущего пользователя
                val currentUser = authRepository.getCurrentUser()
                if (currentUser != null) {
                    val userId = currentUser.uid
                    // collect suspends while the flow stays open, so the list keeps updating for
                    // the ViewModel's lifetime. Loading clears on the first emission and stays
                    // true if the flow never emits.
                    getUserActivitiesUseCase(userId).collect { activitiesList ->
                        _activities.value = activitiesList
                        _isLoading.value = false
                    }
                } else {
                    // Without a current user, no query runs and the list stays empty.
                    _errorMessage.value = "Пользователь не авторизован"
                    _isLoading.value = false
                }
            } catch (e: Exception) {
                android.util.Log.e("ActivityViewModel", "Ошибка загрузки активностей", e)
                _errorMessage.value = "Ошибка загрузки активностей: ${e.message}"
                _isLoading.value = false
            }
        }
    }

    /**
     * Сохранить активность через Use Case
     */
    fun saveActivity(activity: ActivityLog) {
        viewModelScope.launch {
            try {
                android.util.Log.d("ActivityViewModel", "Сохраняем активность: ${activity.activityType.displayName}")
                // Zero or negative values become null, and blank notes become null. The rpe is
                // clamped, so 0 becomes 1 and 12 becomes 10. The type is sent by its name, not its
                // displayName.
                val params = SubmitActivityUseCase.Params(
                    activity = activity.activityType.name,
                    duration = activity.durationMin.takeIf { it > 0 },
                    repetitions = activity.repetitions.takeIf { it > 0 },
                    rpe = activity.rpe.coerceIn(1, 10),
                    notes = activity.notes.takeIf { it.isNotBlank() }
                )
                // Failures reported as results set the error text and emit false; success emits
                // true.
                when (val result = submitActivityUseCase(params)) {
                    is SubmitActivityUseCase.SubmitResult.Success -> {
                        android.util.Log.i("ActivityViewModel", "Активность сохранена: ${result.tempId}")
                        // The shared flow has no replay, so only collectors active at this moment
                        // receive the event.
                        _activitySaved.emit(true)
                    }
                    is SubmitActivityUseCase.SubmitResult.ValidationError -> {
                        android.util.Log.w("ActivityViewModel", "Ошибка валидации: ${result.message}")
                        _errorMessage.value = result.message
                        _activitySaved.emit(false)
                    }
                    is SubmitActivityUseCase.SubmitResult.Error -> {
                        android.util.Log.e("ActivityViewModel", "Ошибка сохранения", result.exception)
                        _errorMessage.value = result.exception.message ?: "Не удалось сохранить активность"
                        _activitySaved.emit(false)
                    }
                }
            } catch (e: Exception) {
                // Catches exceptions thrown while building params or inside the use case call, as
                // opposed to failures it returns as results.
                android.util.Log.e("ActivityViewModel", "Критическая ошибка при сохранении", e)
                _errorMessage.value = "Критическая ошибка: ${e.message}"
                _activitySaved.emit(false)
            }
        }
    }

    /**
     * This only logs; viewModelScope's coroutines are cancelled as part of clearing.
     */
    override fun onCleared() {
        super.onCleared()
        android.util.Log.d("ActivityViewModel", "ViewModel очищен")
    }
}
