package com.tordabex.name.analytics

import android.content.Context
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.WorkerParameters
import com.tordabex.name.data.remote.api.AnalyticsApi
import com.tordabex.name.database.dao.AnalyticsEventDao
import javax.inject.Provider

/** Builds [AnalyticsUploadWorker] for HiltWorkerFactory. */
class AnalyticsUploadWorker_AssistedFactory(
    private val analyticsEventDao: Provider<AnalyticsEventDao>,
    private val analyticsApi: Provider<AnalyticsApi>,
) : WorkerAssistedFactory<AnalyticsUploadWorker> {
    override fun create(context: Context, parameters: WorkerParameters) =
        AnalyticsUploadWorker(context, parameters, analyticsEventDao.get(), analyticsApi.get())
}
