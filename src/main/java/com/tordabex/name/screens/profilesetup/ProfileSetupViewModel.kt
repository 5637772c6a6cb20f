/*
 * Saves a new user's setup answers locally and then pushes them to the server, while the caller
 * waits at most five seconds. saveProfile starts persist in a process-wide scope and waits on it
 * from viewModelScope. persist writes the local profile and nickname, then sends body metrics, the
 * avatar class and the other answers to the server in turn. Server failures are only logged.
 */
package com.tordabex.name.screens.profilesetup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordabex.name.analytics.Analytics
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.data.remote.api.UpdateProfileRequest
import com.tordabex.name.data.remote.api.UserApi
import com.tordabex.name.domain.model.BodyChange
import com.tordabex.name.domain.repository.IProfileV2Repository
import com.tordabex.name.repository.AuthRepository
import com.tordabex.name.repository.UserRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * ViewModel анкеты для нового пользователя.
 * Сохраняет данные профиля в Room и на сервере.
 */
class ProfileSetupViewModel(
    private val userRepository: UserRepository,
    private val authRepository: AuthRepository,
    private val userApi: UserApi,
    // Profile v2: запись состава тела и класса на сервер.
    private val profileRepository: IProfileV2Repository,
) : ViewModel() {

    companion object {
        // Область для фоновых сохранений, которые должны пережить ViewModel
        // (viewModelScope отменяется на onCleared).
        val BACKGROUND_SAVES by lazy { GlobalScope }
    }

    private val _saving = kotlinx.coroutines.flow.MutableStateFlow(false)
    val saving: kotlinx.coroutines.flow.StateFlow<Boolean> = _saving.asStateFlow()

    /**
     * Сохраняет данные профиля пользователя асинхронно.
     */
    private suspend fun persist(state: ProfileSetupState) {
        // Every non-cancellation exception is logged and swallowed, so the background job always
        // ends normally; CancellationException is rethrown so cancellation still propagates.
        try {
            val currentUser = authRepository.getCurrentUser()

            // With no signed-in user nothing is written and only an error is logged.
            if (currentUser != null) {
                userRepository.createUserProfile(currentUser.uid, state)

                // Явно обновляем никнейм в БД, если он есть
                if (state.nickname.isNotBlank()) {
                    // userDao is nullable; when it is null the explicit nickname update is
                    // skipped.
                    userRepository.userDao?.updateNickname(currentUser.uid, state.nickname)
                }

                // Состав тела → сервер.
                val bodyResult = profileRepository.updateBody(bodyChange(state))
                // An Err result does not stop the save: the local copy is already written, and
                // persist goes on to the class and the extra answers.
                when (bodyResult) {
                    is ApiResult.Ok -> android.util.Log.d("ProfileSetupViewModel", "Body metrics synced to server")
                    is ApiResult.Err -> android.util.Log.w("ProfileSetupViewModel",
                        "Body metrics not synced yet (${bodyResult.error.kind}) — saved locally")
                }

                // Класс → сервер. Остальные поля аватара — сохранённые у пользователя.
                if (state.avatarClass != AvatarClass.NOT_SELECTED) {
                    // Starts from the stored avatar, or a default Avatar when the user has none,
                    // so the copy keeps every other field and replaces only the class and gender.
                    // WizardTexts.avatarGender receives the existing gender as its second
                    // argument.
                    val existingAvatar = userRepository.getUser(currentUser.uid)?.avatar
                        ?: com.tordabex.name.data.Avatar()
                    val classResult = profileRepository.selectClass(
                        existingAvatar.copy(
                            `class` = state.avatarClass,
                            gender = WizardTexts.avatarGender(state, existingAvatar.gender),
                        ),
                    )
                    when (classResult) {
                        is ApiResult.Ok -> android.util.Log.d("ProfileSetupViewModel", "Class synced to server")
                        is ApiResult.Err -> android.util.Log.w("ProfileSetupViewModel",
                            "Class not synced yet (${classResult.error.kind}) — will retry")
                    }
                }

                // Ответы анкеты (никнейм/цель/активность/описание) → профиль на сервере.
                syncExtras(state)

                android.util.Log.d("ProfileSetupViewModel", "Профиль успешно сохранен для пользователя: ${currentUser.uid}")
                // Analytics gets only whether birth year, weight and height were answered, never
                // their values.
                Analytics.delegate?.logEvent(mapOf(
                    "has_birth_year" to (state.birthYear != null),
                    "has_weight" to (state.weightKg != null),
                    "has_height" to (state.heightCm != null)
                ), "ph_profile_setup_done")
            } else {
                android.util.Log.e("ProfileSetupViewModel", "Не удалось получить текущего пользователя")
            }
        } catch (e: kotlinx.coroutines.CancellationException) { throw e }
        catch (e: Exception) {
            android.util.Log.e("ProfileSetupViewModel", "Ошибка сохранения профиля", e)
        }
    }

    /** The wizard's body answers as a body change for the profile repository. */
    private fun bodyChange(state: ProfileSetupState) =
        BodyChange(state.gender, state.birthYear, state.weightKg, state.heightCm)

    // Отправляет ответы анкеты в профиль на сервере.
    // Best-effort: сетевые ошибки не ломают завершение анкеты.
    private suspend fun syncExtras(state: ProfileSetupState) {
        // Only answered fields become keys, and enums are sent by name. For example, with a goal
        // set, a blank nickname and no activity level, the map holds only fitness_goal.
        val updates = buildMap<String, String> {
            state.goal?.let { put("fitness_goal", it.name) }
            state.activityLevel?.let { put("activity_level", it.name) }
            if (state.nickname.isNotBlank()) put("nickname", state.nickname)
            if (state.about.isNotBlank()) put("bio", state.about)
        }
        // When nothing was answered, no request is sent.
        if (updates.isEmpty()) return
        try {
            val response = userApi.updateProfile(UpdateProfileRequest(updates, null))
            // The answers count as synced only if the HTTP call succeeds and the body reports
            // success true; otherwise the status code is logged.
            if (response.isSuccessful && response.body()?.success == true) {
                android.util.Log.d("ProfileSetupViewModel", "Profile answers synced to server")
            } else {
                android.util.Log.w("ProfileSetupViewModel",
                    "Profile answers not synced: HTTP ${response.code()}")
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            android.util.Log.w("ProfileSetupViewModel", "Network error syncing profile answers", e)
        }
    }

    /**
     * Фоновое сохранение: переживает ViewModel. onComplete вызывается, когда
     * сохранение завершилось или прошло 5 с.
     */
    fun saveProfile(profileState: ProfileSetupState, onComplete: () -> Unit) {
        // The save runs in the background scope, so closing the screen does not cancel it.
        val save = BACKGROUND_SAVES.launch {
            persist(profileState)
        }
        viewModelScope.launch {
            // withTimeoutOrNull stops only the waiting, not the save. If the save takes 8 s, the
            // wait ends at 5 s and the save keeps running.
            withTimeoutOrNull(5_000) {
                save.join()
            }
            // Runs after the save finishes or after 5 s, whichever is first. It is skipped if
            // viewModelScope is cancelled while still waiting.
            onComplete()
        }
    }

}
