/*
 * Gathers logging and crash capture: logcat helpers, removal of an old log file, and a crash path,
 * reached through LogManagerCrashHandler, that stores the throwable as JSON in pendingCrashFile.
 * Crash data is written only once pendingCrashFile has been set, and appVersionCache must be
 * filled beforehand or the record says "unknown".
 */
package com.tordabex.name.utils

import android.content.Context
import android.os.Build
import android.util.Log
import org.json.JSONObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

object LogManager {
    /**
     * SimpleDateFormat is not thread-safe, so each use is wrapped in synchronized(this).
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    val initialized = AtomicBoolean(false)
    /**
     * Volatile so that a value set on one thread is seen by the crashing thread; while it is null,
     * savePendingCrash writes nothing.
     */
    @Volatile var pendingCrashFile: File? = null
    var appVersionCache: String = "unknown"

    /**
     * A single daemon thread, so queued writes run in order and never keep the process alive.
     */
    val fileWriter = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "LogManager-writer").apply { isDaemon = true }
    }

    /** Records the crash for upload, then hands it to the previous handler (or ends the process). */
    fun onUncaughtException(previousHandler: Thread.UncaughtExceptionHandler?, thread: Thread, throwable: Throwable) =
        LogManagerCrashHandler(previousHandler).uncaughtException(thread, throwable)

    /** Deletes the log file that earlier builds wrote to shared storage. */
    fun cleanupLogFiles(context: Context) {
        // Удаление файла логов
        try {
            val externalFilesDir = context.getExternalFilesDir(null)
            if (externalFilesDir != null) {
                File(externalFilesDir, "app_logs.md").delete()
            }
        } catch (e: Exception) {
        }
    }

    fun logError(tag: String, message: String, exception: Exception) {
        Log.e(tag, message, exception)
        exception.message
        exception.stackTraceToString()
    }

    fun logSettings(message: String) {
        Log.i("Settings", message)
    }

    /**
     * Each field is cut to a fixed length: class 200, message 500, stack trace 30000 and device
     * 100 characters. writeText replaces the file, so only the latest crash is kept. Any exception
     * is swallowed so the crash path cannot throw.
     */
    fun savePendingCrash(throwable: Throwable) {
        try {
            val crashJson = JSONObject().apply {
                put("exception_class", throwable.javaClass.name.take(200))
                put("message", (throwable.message ?: "").take(500))
                put("stacktrace", throwable.stackTraceToString().take(30000))
                put("app_version", appVersionCache)
                put("android_version", Build.VERSION.RELEASE ?: "unknown")
                put("device_model", "${Build.MANUFACTURER} ${Build.MODEL}".take(100))
            }
            pendingCrashFile?.writeText(crashJson.toString())
        } catch (e: Exception) {
            // Ignore
        }
    }

    fun writeCrashDirectly(thread: Thread, throwable: Throwable) {
        try {
            val timestamp = synchronized(this) { dateFormat.format(java.util.Date()) }

            val crashEntry = buildString {
                append("## CRASH | $timestamp | ${thread.name}\n\n")
                append("```\n")
                append("КРАШ ПРИЛОЖЕНИЯ\n")
                append("Поток: ${thread.name}\n")
                append("Ошибка: ${throwable.message}\n")
                append("Тип: ${throwable.javaClass.simpleName}\n")
                append("Stack trace:\n${throwable.stackTraceToString()}\n")
                append("```\n\n")
                append("---\n\n")
            }

            savePendingCrash(throwable)
        } catch (e: Exception) {
            // Ignore
        }
    }
}
