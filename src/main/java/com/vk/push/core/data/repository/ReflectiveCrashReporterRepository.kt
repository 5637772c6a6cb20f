/*
 * Forwards non-fatal reports to a reflected method, passing the error and the lowercase issue key
 * name.
 */
package com.vk.push.core.data.repository

import coil.network.EmptyNetworkObserver
import java.lang.reflect.Method

class ReflectiveCrashReporterRepository(
    observer: EmptyNetworkObserver,
    private val method: Method,
    private val target: Any?,
) : CrashReporterRepository {
    override fun nonFatalReport(error: Throwable, issueKey: IssueKey) {
        // Invocation failures are swallowed and never reach the caller.
        runCatching {
            method.invoke(target, error, issueKey.name.lowercase())
        }
    }
}
