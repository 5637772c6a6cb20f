package com.tordabex.name.analytics

import android.content.Context
import android.util.Log
import com.tordabex.name.data.repository.ISettingsRepository
import com.tordabex.name.database.dao.AnalyticsEventDao
import com.tordabex.name.database.entities.AnalyticsEventEntity
import com.google.gson.Gson
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Buffers analytics events locally in Room; once [BUFFER_SIZE_THRESHOLD] events
 * are buffered, an upload is enqueued.
 */
class ServerAnalyticsLogger(
    private val context: Context,
    private val analyticsEventDao: AnalyticsEventDao,
    private val settingsRepository: ISettingsRepository
) {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later events still
     * buffer.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val gson = Gson()
    /**
     * Fixed per logger instance; every event it buffers carries the same session id.
     */
    private val sessionId = UUID.randomUUID().toString()

    // In-memory user properties attached, prefixed with `up_`, to every
    // event logged this session.
    private val userProperties = ConcurrentHashMap<String, String>()

    companion object {
        const val BUFFER_SIZE_THRESHOLD = 20
        const val MAX_BUFFER_SIZE = 500
    }

    fun setUserProperty(key: String, value: String) {
        userProperties[key] = value
    }

    fun logEvent(name: String, params: Map<String, Any?>) {
        // Nothing is buffered once the user has opted out of analytics.
        if (settingsRepository.getAppSettings().privacy.analyticsOptOut) return

        // Drop an invalid-name event instead of buffering it.
        if (!AnalyticsEvents.NAME_PATTERN.matches(name)) {
            Log.w("Analytics", "Dropping analytics event with an invalid name: $name")
            return
        }

        // Merge the user properties, prefixed with `up_`, into the event's params.
        val enrichedParams = HashMap(params)
        // A caller param already named up_<key> is overwritten by the property value.
        for ((key, value) in userProperties) {
            enrichedParams["up_$key"] = value
        }
        // enrichedParams was copied before launching, so later changes to the caller's map or to
        // userProperties don't reach this event.
        scope.launch {
            try {
                // Cap the buffer so events can't pile up without bound.
                if (analyticsEventDao.count() >= MAX_BUFFER_SIZE) {
                    Log.w("Analytics", "Buffer full ($MAX_BUFFER_SIZE), dropping event: $name")
                    return@launch
                }
                val paramsJson = gson.toJson(enrichedParams)
                val entity = AnalyticsEventEntity(
                    name = name,
                    paramsJson = paramsJson,
                    sessionId = sessionId,
                    timestamp = System.currentTimeMillis(),
                )
                analyticsEventDao.insert(entity)
                Log.d("Analytics", "event=$name params=$enrichedParams (buffered)")

                // Enough events are buffered; enqueue an upload.
                val count = analyticsEventDao.count()
                // Checked after every insert, so once 20 or more events are buffered, each further
                // event enqueues another upload.
                if (count >= BUFFER_SIZE_THRESHOLD) {
                    AnalyticsUploadWorker.enqueueNow(context)
                }
            } catch (e: Exception) {
                Log.w("Analytics", "Failed to buffer analytics event: $name", e)
            }
        }
    }

    /** The same event with its params first, the form most callers use. */
    fun logEvent(params: Map<String, Any?>, eventName: String) = logEvent(eventName, params)

    fun setEnabled(enabled: Boolean) {
        // Enabling does nothing here; whether events buffer is decided by the opt-out check in
        // logEvent.
        if (enabled) return
        // Disabling clears the already-buffered events.
        scope.launch {
            try {
                analyticsEventDao.clearAllEvents()
            } catch (e: Exception) {
                Log.w("Analytics", "Failed to clear analytics buffer", e)
            }
        }
    }
}
