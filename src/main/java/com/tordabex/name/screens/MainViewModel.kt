/*
 * Holds the signed-in user's main-screen state and exposes it as state flows: the user record, the
 * activity list, a loading flag and an achievement overlay. On creation it reads the current
 * account from the auth repository, then loads the user record, the achievement refresh and the
 * activity list from the repositories. If the record is still missing after a second, it loads the
 * user once more. Body-metric edits are saved in a background job, and syncNow joins that job
 * before running ProfileSync and then UserSync with this instance and the account. All work runs
 * in viewModelScope, so it stops when the view model is cleared.
 */
package com.tordabex.name.screens

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordabex.name.ai.AIEngine
import com.tordabex.name.data.ActivityLog
import com.tordabex.name.data.ProfileSex
import com.tordabex.name.data.User
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.data.remote.api.UserApi
import com.tordabex.name.database.dao.UserAchievementDao
import com.tordabex.name.domain.repository.IAchievementRepository
import com.tordabex.name.domain.repository.IProfileRepository
import com.tordabex.name.domain.usecase.activity.SubmitActivityUseCase
import com.tordabex.name.repository.AuthRepository
import com.tordabex.name.repository.UserRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Several dependencies and flows are internal rather than private, so code in the same module can
 * reach them. When achievementRepository is left at its default of null, the achievement refresh
 * is skipped.
 */
class MainViewModel(
    internal val userRepository: UserRepository,
    internal val authRepository: AuthRepository,
    submitActivityUseCase: SubmitActivityUseCase?,
    internal val profileRepository: IProfileRepository,
    internal val userAchievementDao: UserAchievementDao,
    private val userApi: UserApi,
    private val achievementRepository: IAchievementRepository? = null
) : ViewModel() {

    /**
     * Starts null. Both loaders publish only a record they actually found, so in this class a
     * failed or empty lookup never puts null back over an earlier user.
     */
    internal val _user = MutableStateFlow<User?>(null)
    val user: StateFlow<User?> = _user

    private val _quests = MutableStateFlow<List<Any>>(emptyList())

    /**
     * fetchActivities replaces this whole list, and sets it to an empty list when the repository
     * throws.
     */
    internal val _activities = MutableStateFlow<List<ActivityLog>>(emptyList())

    private val _achievements = MutableStateFlow<List<com.tordabex.name.domain.model.Achievement>>(emptyList())

    /**
     * loadUserData sets this to true on entry, and its finally block clears it on every exit path,
     * including exceptions.
     */
    internal val _isLoading = MutableStateFlow(false)

    /**
     * This flow and _showAchievementOverlay are set together by dismissAchievementOverlay, so the
     * UI sees the achievement before or with the flag.
     */
    private val _unlockedAchievement = MutableStateFlow<com.tordabex.name.domain.model.Achievement?>(null)
    val unlockedAchievement: StateFlow<com.tordabex.name.domain.model.Achievement?> = _unlockedAchievement

    private val _showAchievementOverlay = MutableStateFlow(false)
    val showAchievementOverlay: StateFlow<Boolean> = _showAchievementOverlay

    /**
     * Entries are taken from index 0, so achievements are shown in the order they sit in the list.
     */
    private val achievementQueue = mutableListOf<com.tordabex.name.domain.model.Achievement>()

    internal val aiEngine = AIEngine()

    /**
     * Stays null until the first body-metrics edit, and in that case syncNow has nothing to join.
     */
    private var bodyMetricsSave: Job? = null

    /**
     * The two loads below are launched without waiting, so the user record may be read twice at
     * start. The delayed coroutine reloads only if neither load has filled _user after 1000 ms,
     * and it does not retry again after that.
     */
    init {
        observeUserData()
        loadUserData()
        observeActivities()
        observeQuests()
        observeAchievements()
        viewModelScope.launch {
            kotlinx.coroutines.delay(1000)
            if (_user.value == null) {
                Log.d("MainViewModel", "Пользователь все еще null, повторная загрузка...")
                loadUserData()
            }
        }
    }

    private fun observeActivities() {
        viewModelScope.launch {
        }
    }

    private fun observeQuests() {
        viewModelScope.launch {
        }
    }

    private fun observeAchievements() {
        viewModelScope.launch {
        }
    }

    /**
     * Returns quietly when no achievement repository was given. An ApiResult.Err is only logged
     * with its error kind, so the caller carries on to the activities.
     */
    private suspend fun fetchAchievements() {
        try {
            val repo = achievementRepository ?: return
            val result = withContext(Dispatchers.IO) { repo.refreshAchievements(false) }
            if (result is ApiResult.Err) {
                Log.w("MainViewModel", "Не удалось загрузить достижения с сервера: ${result.error.kind}")
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("MainViewModel", "Не удалось загрузить достижения с сервера", e)
        }
    }

    /**
     * With no signed-in account it returns at once and leaves the previous list unchanged.
     */
    private suspend fun fetchActivities() {
        val currentUser = authRepository.getCurrentUser() ?: return

        try {
            _activities.value = userRepository.getUserActivities(currentUser.uid)
        } catch (e: Exception) {
            Log.e("MainViewModel", "Ошибка загрузки активностей", e)
            _activities.value = emptyList()
        }
    }

    /**
     * Reads the account's user record on Dispatchers.IO and publishes it to _user only when found.
     * A missing account, a missing record or any exception is just logged.
     */
    private suspend fun fetchUser() {
        try {
            val currentUser = authRepository.getCurrentUser()
            if (currentUser == null) {
                Log.w("MainViewModel", "Текущий пользователь null")
                return
            }

            withContext(Dispatchers.IO) {
                val freshUser = userRepository.getUser(currentUser.uid)

                if (freshUser != null) {
                    Log.d("MainViewModel", "Пользователь загружен: ${freshUser.username}")
                    _user.value = freshUser
                } else {
                    Log.w("MainViewModel", "Пользователь не найден в бд")
                }
            }

            withContext(Dispatchers.IO) {
                val activities = userRepository.getUserActivities(currentUser.uid)
            }

        } catch (e: Exception) {
            Log.e("MainViewModel", "Ошибка загрузки пользователя", e)
        }
    }

    private fun calculateDaysSinceLastActivity(user: User?, activities: List<ActivityLog>): Int {
        return if (activities.isNotEmpty() && user != null) {
            val lastActivity = activities.maxByOrNull { it.timestamp } ?: return 0
            val daysSince = (System.currentTimeMillis() - lastActivity.timestamp) / (1000 * 60 * 60 * 24)
            daysSince.toInt()
        } else {
            val createdAt = user?.createdAt ?: System.currentTimeMillis()
            val daysSince = (System.currentTimeMillis() - createdAt) / (1000 * 60 * 60 * 24)
            daysSince.toInt()
        }.coerceAtLeast(0)
    }

    private fun calculateSameActivityType(activities: List<ActivityLog>): Pair<String, Int>? {
        if (activities.isEmpty()) return null

        val activityGroups = activities.sortedByDescending { it.timestamp }.groupBy { it.activityType.name }

        var maxStreak = 0
        var bestStreakType = ""

        for ((activityType, logs) in activityGroups) {
            val streak = if (logs.isEmpty()) 0 else {

                val sortedLogs = logs.sortedByDescending { it.timestamp }
                var currentStreak = 1
                var lastDay = sortedLogs[0].timestamp - (sortedLogs[0].timestamp % (1000 * 60 * 60 * 24))

                for (i in 1 until sortedLogs.size) {
                    val log = sortedLogs[i]
                    val logDay = log.timestamp - (log.timestamp % (1000 * 60 * 60 * 24))
                    val diff = (lastDay - logDay) / (1000 * 60 * 60 * 24)
                    if (diff == 1L) {
                        currentStreak++
                    } else if (diff > 1) {

                        break
                    } else {

                        lastDay = logDay
                        continue
                    }
                    lastDay = logDay
                }
                currentStreak
            }
            if (streak > maxStreak) {
                maxStreak = streak
                bestStreakType = activityType
            }
        }

        return if (maxStreak >= 5) Pair(bestStreakType, maxStreak) else null
    }

    /**
     * One-shot check: fetchUser runs only if an account exists now and then looks the account up
     * again itself. A later sign-in is not picked up here.
     */
    private fun observeUserData() {
        viewModelScope.launch {
            val currentUser = authRepository.getCurrentUser()
            if (currentUser != null) {
                fetchUser()
            }
        }
    }

    /**
     * Public so the UI can trigger a reload. The user read runs on viewModelScope's main
     * dispatcher before the IO work. An exception from getUser skips both fetches below, and is
     * logged in the catch block.
     */
    fun loadUserData() {
        viewModelScope.launch {
            try {
                _isLoading.value = true

                val currentUser = authRepository.getCurrentUser()
                // The flag is cleared here as well as in finally. return@launch ends only this
                // coroutine, not loadUserData.
                if (currentUser == null) {
                    Log.w("MainViewModel", "Текущий пользователь null, ждем авторизации...")
                    _isLoading.value = false
                    return@launch
                }

                val freshUser = userRepository.getUser(currentUser.uid)

                if (freshUser != null) {
                    Log.d("MainViewModel", "Свежие данные пользователя: username=${freshUser.username}, level=${freshUser.level}, totalXp=${freshUser.totalXp}")
                    _user.value = freshUser
                }

                // Runs in sequence: the activity list updates only after the achievement refresh
                // ends. Because fetchAchievements catches its own errors, a failed achievement
                // refresh does not stop the activities load.
                withContext(Dispatchers.IO) {
                    fetchAchievements()
                    fetchActivities()
                }

            } catch (e: Exception) {
                Log.e("MainViewModel", "Ошибка загрузки данных: ${e.message}", e)
            } finally {
                _isLoading.value = false
            }
        }
    }

    /** Saves the body metrics in the background; [syncNow] waits for that save. */
    fun updateUserBodyMetrics(age: Int?, sex: ProfileSex, weightKg: Double?, heightCm: Double?) {
        // Each call overwrites the stored job. After two quick edits both saves keep running, but
        // syncNow joins only the second one.
        bodyMetricsSave = viewModelScope.launch { saveUserBodyMetrics(age, sex, weightKg, heightCm) }
    }

    /**
     * After the last body-metrics save, pushes what is pending, refreshes the profile and reloads
     * the user; [onComplete] gets the error that stopped it, or null.
     */
    suspend fun syncNow(onComplete: (Throwable?) -> Unit) {
        // join returns at once if the save has already finished.
        bodyMetricsSave?.join()
        // With no signed-in account, onComplete receives null, the same value as a successful
        // sync, and neither sync step runs.
        val currentUser = authRepository.getCurrentUser() ?: return onComplete(null)
        // ProfileSync must finish before UserSync starts. If it throws, UserSync is skipped and
        // that exception becomes the error passed on.
        val error = try {
            ProfileSync(this, currentUser).invoke()
            UserSync(this, currentUser).invoke()
            null
        } catch (e: CancellationException) {
            // Rethrown, so a cancelled caller never reaches onComplete.
            throw e
        } catch (e: Exception) {
            e
        }
        // Called directly on the caller's coroutine, since syncNow launches nothing of its own.
        onComplete(error)
    }

    /**
     * After a 500 ms pause, removes the oldest queued achievement, publishes it and sets the
     * overlay flag to true. With an empty queue, both flows keep their current values.
     */
    fun dismissAchievementOverlay() {
        viewModelScope.launch {
            kotlinx.coroutines.delay(500)
            if (achievementQueue.isNotEmpty()) {
                val nextAchievement = achievementQueue.removeAt(0)
                _unlockedAchievement.value = nextAchievement
                _showAchievementOverlay.value = true
            }
        }
    }
}
