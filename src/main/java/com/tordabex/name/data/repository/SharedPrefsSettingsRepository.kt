package com.tordabex.name.data.repository

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.tordabex.name.data.models.AppSettings
import com.tordabex.name.data.models.NotificationSettings
import com.tordabex.name.sync.SettingsSyncWorker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The user's settings, kept in the "app_settings" preferences (the JSON and the theme key that
 * SettingsViewModel reads) and published through [settingsFlow]. Each local change gets a new
 * version; [SettingsSyncWorker] sends the newest one that the server has not confirmed.
 */
class SharedPrefsSettingsRepository(private val context: Context) : ISettingsRepository {
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()
    private val _settings = MutableStateFlow(read())
    val settingsFlow: StateFlow<AppSettings> = _settings.asStateFlow()

    /** The settings waiting for the server, and the version that [markSynced] confirms. */
    data class PendingSync(val settings: AppSettings, val version: Long)

    override fun getAppSettings(): AppSettings = _settings.value

    override fun getNotificationSettings(): NotificationSettings = _settings.value.notifications

    /** Stores a local change and schedules its upload. */
    fun saveLocalSettings(settings: AppSettings) {
        synchronized(this) { store(settings, prefs.getLong(KEY_VERSION, 0L) + 1) }
        enqueueSyncIfPending()
    }

    /**
     * Lays the account's settings blob over the current settings. They are not marked for upload.
     * An empty blob changes nothing and gives null.
     */
    @Synchronized
    fun restoreFromServer(blob: Map<String, Any?>): AppSettings? {
        if (blob.isEmpty()) return null
        return SettingsBlobMapper.fromServerBlob(blob, _settings.value).also { store(it, null) }
    }

    @Synchronized
    fun pendingSync(): PendingSync? {
        val version = prefs.getLong(KEY_VERSION, 0L)
        return if (version > prefs.getLong(KEY_SYNCED_VERSION, 0L)) PendingSync(_settings.value, version) else null
    }

    /** A later local change stays pending. */
    @Synchronized
    fun markSynced(version: Long) {
        if (version > prefs.getLong(KEY_SYNCED_VERSION, 0L)) {
            prefs.edit().putLong(KEY_SYNCED_VERSION, version).apply()
        }
    }

    /** Schedules [SettingsSyncWorker] when a local change has not reached the server. */
    fun enqueueSyncIfPending() {
        if (pendingSync() == null) return
        val request = OneTimeWorkRequestBuilder<SettingsSyncWorker>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30L, TimeUnit.SECONDS)
            .build()
        // REPLACE: the new run sends whatever is newest when it starts.
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)
    }

    /** The signed-out account's settings go: defaults, with nothing left to upload. */
    @Synchronized
    fun clearForLogout() {
        prefs.edit().clear().apply()
        _settings.value = AppSettings()
    }

    private fun read(): AppSettings = try {
        prefs.getString(KEY_JSON, null)?.let { gson.fromJson(it, AppSettings::class.java) }
    } catch (e: JsonSyntaxException) {
        null
    } ?: AppSettings()

    private fun store(settings: AppSettings, version: Long?) {
        val editor = prefs.edit()
            .putString(KEY_JSON, gson.toJson(settings))
            .putString(KEY_THEME, settings.theme.themeMode.name)
        if (version != null) editor.putLong(KEY_VERSION, version)
        editor.apply()
        _settings.value = settings
    }

    private companion object {
        const val PREFS_NAME = "app_settings"
        const val KEY_JSON = "app_settings_json"
        const val KEY_THEME = "theme_mode"
        const val KEY_VERSION = "local_version"
        const val KEY_SYNCED_VERSION = "synced_version"
        const val WORK_NAME = "settings_sync"
    }
}
