/*
 * Handles uncaught exceptions by recording the crash through LogManager and swallowing any
 * Throwable, so the chained handler still runs. If there is no chained handler, it kills its own
 * process and exits with code 10.
 */
package com.tordabex.name.utils

import kotlin.system.exitProcess

class LogManagerCrashHandler(
    private val previousHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            LogManager.writeCrashDirectly(thread, throwable)
        } catch (e: Throwable) {}
        previousHandler?.uncaughtException(thread, throwable) ?: run {
            android.os.Process.killProcess(android.os.Process.myPid())
            exitProcess(10)
        }
    }
}
