/*
 * Crash reporter that discards every non-fatal report without doing anything.
 */
package com.vk.push.core.data.repository

class NoOpCrashReporterRepository : CrashReporterRepository {
    override fun nonFatalReport(reason: Throwable, key: IssueKey) {
        // noop
    }
}
