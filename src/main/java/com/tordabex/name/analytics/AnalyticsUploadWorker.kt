/*
 * Sends locally stored analytics events to a remote API in batches, and WorkManager runs the
 * upload. Each run reads up to 100 rows from the DAO, turns their JSON params and millisecond
 * timestamps into DTOs, and posts them in one request. Rows are deleted after a successful upload
 * or after a 4xx rejection other than 401; a 401, other failures and exceptions keep them for a
 * retry. If a successful run leaves rows behind, it enqueues another one-time run, and
 * schedulePeriodic adds an hourly run under a separate unique name.
 */
package com.tordabex.name.analytics

import android.content.Context
import android.util.Log

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

import com.tordabex.name.data.remote.api.AnalyticsApi
import com.tordabex.name.data.remote.api.AnalyticsBatchRequestDto
import com.tordabex.name.data.remote.api.AnalyticsEventDto
import com.tordabex.name.database.dao.AnalyticsEventDao
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * WorkManager's default factory only calls the two-argument constructor, so the DAO and API must
 * be passed in by a custom WorkerFactory.
 */
class AnalyticsUploadWorker(
    context: Context,
    parameters: WorkerParameters,
    private val analyticsEventDao: AnalyticsEventDao,
    private val analyticsApi: AnalyticsApi
) : CoroutineWorker(context, parameters) {

    /**
     * One Gson instance serves every row of the batch.
     */
    private val gson = Gson()

    override suspend fun doWork(): Result {
        // An empty table ends the run as a success without any network call.
        val events = analyticsEventDao.getOldestEvents(BATCH_LIMIT)
        if (events.isEmpty()) return Result.success()

        val dtos =
            events.map { entity ->
                val params: Map<String, Any> =
                    try {
                        // Gson reads numbers inside Any as Double, so a param of 3 arrives as 3.0;
                        // the JSON literal null yields null, which becomes an empty map.
                        gson.fromJson<Map<String, Any>>(
                            entity.paramsJson,
                            object : TypeToken<Map<String, Any>>() {}.type
                        ) ?: emptyMap()
                    } catch (e: Exception) {
                        // Malformed JSON only empties that row's params; the event is still
                        // uploaded.
                        emptyMap()
                    }

                // The timestamp is written as UTC, so 0 millis becomes 1970-01-01T00:00:00Z; the
                // lock is needed because SimpleDateFormat is not thread-safe and this formatter is
                // shared by all workers.
                AnalyticsEventDto(
                    name = entity.name,
                    params = params,
                    clientTimestamp = synchronized(isoFormat) { isoFormat.format(Date(entity.timestamp)) },
                    sessionId = entity.sessionId
                )
            }

        // An exception from the upload or from any DAO call inside this try becomes a retry, so
        // rows uploaded but not yet deleted are sent again.
        return try {
            val response =
                analyticsApi.uploadEvents(
                    AnalyticsBatchRequestDto(
                        events = dtos,
                        appVersion = "1.4.1"
                    )
                )

            // isSuccessful covers status codes 200 to 299.
            if (response.isSuccessful) {
                // Only the ids that were read are deleted, so rows inserted during the upload stay
                // for the next run.
                analyticsEventDao.deleteByIds(events.map { it.id })
                Log.d("AnalyticsUpload", "Uploaded ${events.size} events")
                // If more events remain, schedule another run
                if (analyticsEventDao.count() > 0) {
                    // A large backlog drains over successive runs, 100 events each.
                    // APPEND_OR_REPLACE queues the next run behind this one while it is still running.
                    enqueueNow(applicationContext, ExistingWorkPolicy.APPEND_OR_REPLACE)
                }
                Result.success()
            } else {
                // The branches are checked in order, so 401 matches before the 400..499 range; a
                // 403, for example, drops the batch.
                val code = response.code()
                when {
                    // 401 means not authorized yet; keep events buffered
                    code == 401 -> {
                        Log.d("AnalyticsUpload", "Not authorized yet, keeping ${events.size} events buffered")
                        Result.retry()
                    }
                    // Other 4xx errors mean the server rejected the batch; drop it.
                    code in 400..499 -> {
                        Log.w("AnalyticsUpload", "Server rejected batch ($code), dropping ${events.size} events")
                        // Returning success stops WorkManager from retrying rows the server will
                        // keep rejecting.
                        analyticsEventDao.deleteByIds(events.map { it.id })
                        Result.success()
                    }
                    // 5xx or other errors — retry later
                    else -> {
                        Log.w("AnalyticsUpload", "Upload failed ($code), will retry")
                        Result.retry()
                    }
                }
            }
        } catch (e: Exception) {
            // Errors during upload — retry later
            Log.w("AnalyticsUpload", "Network error uploading analytics, will retry", e)
            Result.retry()
        }
    }

    companion object {
        /**
         * A backlog of 250 rows takes three runs: 100, 100, then 50.
         */
        private const val BATCH_LIMIT = 100

        @JvmStatic
        fun enqueueNow(context: Context, policy: ExistingWorkPolicy = ExistingWorkPolicy.KEEP) {
            // With exponential backoff, successive retries wait about 30, 60 and then 120 seconds,
            // up to WorkManager's maximum.
            val request = OneTimeWorkRequest.Builder(AnalyticsUploadWorker::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .build()
            // KEEP, the default, ignores this call while an upload with this name is still pending
            // or running. Retries back off exponentially from 30 seconds.
            WorkManager.getInstance(context).enqueueUniqueWork("analytics_upload_now", policy, request)
        }

        @JvmStatic
        fun schedulePeriodic(context: Context) {
            // KEEP leaves an already scheduled hourly run in place, so calling this on every start
            // does not reset its timer.
            val request = PeriodicWorkRequest.Builder(AnalyticsUploadWorker::class.java, 1, TimeUnit.HOURS)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork("analytics_upload_periodic", ExistingPeriodicWorkPolicy.KEEP, request)
        }

        /**
         * The pattern writes a literal Z, so the output is only correct because the zone is set to
         * UTC below.
         */
        private val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }
}
