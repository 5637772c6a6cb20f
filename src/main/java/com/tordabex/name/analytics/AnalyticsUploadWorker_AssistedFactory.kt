/*
 * The factory keeps one DAO and one API reference from its constructor and passes that same pair
 * into every worker it creates; only the context and parameters change from run to run.
 */
package com.tordabex.name.analytics

import android.content.Context
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.WorkerParameters
import com.tordabex.name.data.remote.api.AnalyticsApi
import com.tordabex.name.database.dao.AnalyticsEventDao

/** Builds [AnalyticsUploadWorker] for HiltWorkerFactory with the component's DAO and API. */
class AnalyticsUploadWorker_AssistedFactory(
    private val analyticsEventDao: AnalyticsEventDao,
    private val analyticsApi: AnalyticsApi,
) : WorkerAssistedFactory<AnalyticsUploadWorker> {
    /**
     * Each call builds a new worker and adds the stored DAO and API after WorkManager's arguments.
     */
    override fun create(context: Context, parameters: WorkerParameters) =
        AnalyticsUploadWorker(context, parameters, analyticsEventDao, analyticsApi)
}
