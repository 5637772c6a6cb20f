// Stand-in for the RuStore push SDK, which is not served here.
package com.vk.push.core.data.repository

import android.util.Log

enum class IssueKey { DEVICE_ID_ERROR }

/** Reports the SDK's non-fatal errors; here they go to the log. */
class CrashReporterRepository {
    fun nonFatalReport(error: Throwable, key: IssueKey) {
        Log.w("RuStorePush", key.name, error)
    }
}
