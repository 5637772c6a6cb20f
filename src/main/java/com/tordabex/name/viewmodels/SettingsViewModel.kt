/*
 * Keeps the current AppSettings in one StateFlow that screens observe. Construction first restores
 * the settings from a JSON entry in SharedPreferences. A separately stored theme name then
 * overrides the theme from that JSON. Two coroutines follow: one copies the local theme into the
 * signed-in user's database row, and one replaces the state with every value the repository flow
 * emits. Every public update method sends a pure transform through updateSettings, which skips
 * no-op changes, saves locally, logs an analytics event, bumps a timestamp trigger and sets a
 * status message.
 */
package com.tordabex.name.viewmodels

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import com.tordabex.name.analytics.ServerAnalyticsLogger
import com.tordabex.name.data.models.AppSettings
import com.tordabex.name.data.models.NotificationSettings
import com.tordabex.name.data.models.SimpleTime
import com.tordabex.name.data.models.ThemeMode
import com.tordabex.name.data.models.VisibilityLevel
import com.tordabex.name.data.repository.SharedPrefsSettingsRepository
import com.tordabex.name.database.AppDatabase
import com.tordabex.name.notifications.schedulers.NotificationScheduler
import com.tordabex.name.repository.AuthRepository
import com.tordabex.name.utils.LogManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val context: Context,
    private val settingsRepository: SharedPrefsSettingsRepository,
    internal val analyticsLogger: ServerAnalyticsLogger,
    private val authRepository: AuthRepository
) : ViewModel() {

    /**
     * Obtained once at construction; in this class it serves only the theme sync launched from
     * init.
     */
    private val userDao = AppDatabase.getDatabase(context).userDao()

    /**
     * Holds AppSettings() defaults only until init assigns the restored settings, which happens
     * synchronously before either coroutine starts.
     */
    private val _appSettings = MutableStateFlow(AppSettings())
    val appSettings: StateFlow<AppSettings> = _appSettings.asStateFlow()

    private val _saveMessage = MutableStateFlow<String?>(null)

    // ✅ Flow для триггера обновления UI
    private val _uiUpdateTrigger = MutableStateFlow(0L)
    /**
     * Carries the wall-clock millis of the last applied update. StateFlow emits only distinct
     * values, so two updates within the same millisecond produce a single emission.
     */
    val uiUpdateTrigger: StateFlow<Long> = _uiUpdateTrigger.asStateFlow()

    // neverEqualPolicy: every write notifies observers, even with an equal value
    val themeUpdateState: MutableState<Long> = mutableStateOf(0L, neverEqualPolicy())

    /**
     * The transform must return a new AppSettings rather than mutate the current one. The equality
     * check below relies on comparing the old and new objects.
     */
    internal fun updateSettings(
        actionName: String,
        update: (AppSettings) -> AppSettings
    ) {

        val current = _appSettings.value
        val updated = update(current)

        // This is structural equality of the settings objects. For example, setting a toggle to
        // the value it already has yields an equal copy, so nothing is saved, sent to analytics or
        // triggered.
        if (updated == current) {
            LogManager.logSettings("⚠️ SettingsViewModel: $actionName ignored (no changes)")
            return
        }

        LogManager.logSettings("🛠 SettingsViewModel: $actionName | hash=${updated.hashCode()}")
        // The state is published before the save. If the save throws, the UI still shows the new
        // settings and only the error is logged.
        _appSettings.value = updated

        try {
            // 1️⃣ Мгновенно фиксируем локально
            settingsRepository.saveLocalSettings(updated)
            LogManager.logSettings(
                "💾 SettingsViewModel: Settings persisted, server sync scheduled (hash=${updated.hashCode()})"
            )
        } catch (e: Exception) {
            LogManager.logSettings("❌ SettingsViewModel: Error saving settings: ${e.message}")
        }

        // 2️⃣ Telemetry
        analyticsLogger.logEvent(
            mapOf("action" to actionName),
            "ph_settings_change"
        )

        // ✅ 3️⃣ Гарантируем обновление UI немедленно
        _uiUpdateTrigger.value = System.currentTimeMillis()

        // ✅ 4️⃣ Сбрасываем сообщение об успехе
        _saveMessage.value = null
        // Clearing the message to null first makes the identical text count as a new value,
        // because StateFlow ignores assigning an equal value.
        _saveMessage.value = "Настройки обновлены"
    }

    /**
     * This block runs after every property initializer above it, so userDao and the flows already
     * exist. The restore order is: JSON entry, then the theme_mode key, then the two asynchronous
     * launches.
     */
    init {
        // 1️⃣ Восстанавливаем настройки из SharedPreferences
        val sharedPrefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
        val gson = Gson()
        val firebaseReady = MutableStateFlow(false)

        // A missing key, a blank string, a null from Gson and malformed JSON all yield
        // AppSettings(). Only JsonSyntaxException is caught here, so other exceptions leave the
        // constructor.
        val restoredSettings = run {
            val saved = sharedPrefs.getString("app_settings_json", null)
            val defaults = AppSettings()

            if (saved.isNullOrBlank()) {
                LogManager.logSettings("ℹ️ SettingsViewModel: No saved settings JSON, using defaults")
                defaults
            } else {
                try {
                    val parsed = gson.fromJson(saved, AppSettings::class.java)
                    if (parsed != null) {
                        LogManager.logSettings("📦 SettingsViewModel: Settings restored from JSON (hash=${parsed.hashCode()})")
                        parsed
                    } else {
                        LogManager.logSettings("⚠️ SettingsViewModel: Parsed settings were null, fallback to defaults")
                        defaults
                    }
                } catch (e: JsonSyntaxException) {
                    LogManager.logSettings("❌ SettingsViewModel: Error parsing saved settings: ${e.message}. Using defaults")
                    defaults
                }
            }
        }

        // Restore the separately saved theme mode if present
        val savedThemeName = sharedPrefs.getString("theme_mode", restoredSettings.theme.themeMode.name)
        // With no theme_mode key, the default passed to getString is the JSON's own theme name. A
        // stored name that matches no ThemeMode constant falls back to SYSTEM, not to the JSON
        // theme.
        val savedTheme = try {
            ThemeMode.valueOf(savedThemeName ?: restoredSettings.theme.themeMode.name)
        } catch (e: IllegalArgumentException) {
            ThemeMode.SYSTEM
        }

        // Only themeMode is replaced; the other theme fields keep their values from the JSON.
        val mergedWithTheme = restoredSettings.copy(theme = restoredSettings.theme.copy(themeMode = savedTheme))

        LogManager.logSettings(
            "📊 SettingsViewModel: Applying merged settings (hash=${mergedWithTheme.hashCode()}, theme=${mergedWithTheme.theme.themeMode})"
        )

        // Apply the merged settings locally
        _appSettings.value = mergedWithTheme

        LogManager.logSettings("📥 SettingsViewModel: Settings loaded from SharedPreferences")

        // 2️⃣ Синхронизация темы с DATABASE: при расхождении записываем локальную тему в БД
        viewModelScope.launch {
            try {
                // Without a signed-in user, nothing is read from or written to the database.
                val currentUser = authRepository.getCurrentUser()
                val userId = currentUser?.uid
                
                if (userId != null) {
                    val localThemeMode = mergedWithTheme.theme.themeMode.name
                    val dbThemeMode = userDao.getThemeMode(userId)
                    
                    // The two themes are compared as enum name strings. Any difference is resolved
                    // toward the local value, so the database row never overrides the local theme
                    // here.
                    if (dbThemeMode != localThemeMode) {
                        // Если тема в БД отличается от локальной, перезаписываем её локальным значением
                        userDao.updateThemeMode(localThemeMode, userId)
                        LogManager.logSettings("📤 SettingsViewModel: Synced settings theme to DATABASE: $localThemeMode")
                    } else {
                        LogManager.logSettings("✅ SettingsViewModel: DATABASE and SharedPreferences in sync: $localThemeMode")
                    }
                } else {
                    LogManager.logSettings("ℹ️ SettingsViewModel: No user logged in, using local settings")
                }
            } catch (e: Exception) {
                LogManager.logSettings("❌ SettingsViewModel: Error syncing with DB: ${e.message}")
            }
        }

        // 3️⃣ Reactive update: settings emitted by the repository flow replace the current state
        viewModelScope.launch {
            // Each emission replaces the whole state without going through updateSettings, so
            // there is no no-change check, save, analytics event or trigger bump. A later emission
            // replaces whatever the update methods set.
            settingsRepository.settingsFlow.collect { serverSettings ->
                _appSettings.value = serverSettings
            }
        }
    }

    fun updateActivityStatsVisibility(level: VisibilityLevel) {
        updateSettings("ActivityStatsVisibility -> ${level.name}") {
            it.copy(privacy = it.privacy.copy(activityStatsVisibility = level))
        }
    }

    /**
     * Both times are stored as given, with no ordering check. A span across midnight, such as
     * 22:00 to 07:00, is kept unchanged.
     */
    fun updateQuietHoursTime(start: SimpleTime, end: SimpleTime) {
        updateSettings("QuietHoursTime -> $start-$end") {
            it.copy(
                notifications = it.notifications.copy(
                    quietHoursStart = start,
                    quietHoursEnd = end
                )
            )
        }
    }

    /** The master switch; it is stored inverted, as pushDisabled. */
    fun updatePushEnabled(enabled: Boolean) = updateNotifications("PushEnabled -> $enabled") { it.copy(pushDisabled = !enabled) }

    fun updateQuestReminders(enabled: Boolean) = updateNotifications("QuestReminders -> $enabled") { it.copy(questReminders = enabled) }

    fun updateAchievementNotifications(enabled: Boolean) =
        updateNotifications("AchievementNotifications -> $enabled") { it.copy(achievementNotifications = enabled) }

    /** On schedules the reminder for 08:00, as a sign-in does; off drops the pending one. */
    fun updateDailyReminders(enabled: Boolean) {
        // The scheduling call runs even when updateSettings ignored an unchanged value, so
        // enabling an already enabled reminder schedules it again. The time is fixed at 08:00 and
        // is not read from the settings.
        updateNotifications("DailyReminders -> $enabled") { it.copy(dailyReminders = enabled) }
        if (enabled) NotificationScheduler.scheduleDailyReminder(context, SimpleTime(8, 0))
        else WorkManager.getInstance(context).cancelUniqueWork("daily_reminder")
    }

    fun updateFriendActivityNotifications(enabled: Boolean) =
        updateNotifications("FriendActivityNotifications -> $enabled") { it.copy(friendActivityNotifications = enabled) }

    fun updateQuietHours(enabled: Boolean) = updateNotifications("QuietHours -> $enabled") { it.copy(quietHoursEnabled = enabled) }

    fun updateSoundEnabled(enabled: Boolean) = updateNotifications("SoundEnabled -> $enabled") { it.copy(soundEnabled = enabled) }

    fun updateVibrationEnabled(enabled: Boolean) = updateNotifications("VibrationEnabled -> $enabled") { it.copy(vibrationEnabled = enabled) }

    /**
     * This narrows the transform to the notifications part, while the no-change check in
     * updateSettings still compares the whole AppSettings.
     */
    private fun updateNotifications(actionName: String, update: (NotificationSettings) -> NotificationSettings) =
        updateSettings(actionName) { it.copy(notifications = update(it.notifications)) }

    /** The theme also goes to [themeUpdateState], whose every write makes the themed root look again. */
    fun updateThemeMode(mode: ThemeMode) {
        // themeUpdateState is written even when updateSettings ignored an unchanged mode, so
        // choosing the current theme still notifies its observers.
        updateSettings("ThemeMode -> ${mode.name}") { it.copy(theme = it.theme.copy(themeMode = mode)) }
        themeUpdateState.value = System.currentTimeMillis()
    }
}
