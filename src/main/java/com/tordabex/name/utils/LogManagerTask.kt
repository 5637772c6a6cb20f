/*
 * The classId picks one job: 0 deletes app_logs.md from the external files directory, 1 queues a
 * classId-2 task on a new single-thread pool, and any other value calls Encoding.writeProfile.
 */
package com.tordabex.name.utils

import android.content.Context
import androidx.profileinstaller.Encoding
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class LogManagerTask(
    private val context: Context,
    private val classId: Int
) : Runnable {
    override fun run() {
        when (classId) {
            // Удаление файла логов
            0 -> {
                try {
                    val externalFilesDir = context.getExternalFilesDir(null)
                    if (externalFilesDir != null) {
                        File(externalFilesDir, "app_logs.md").delete()
                    }
                } catch (e: Exception) {
                }
            }
            // Запись профиля в отдельном потоке
            1 -> {
                // The pool has zero core threads and zero keep-alive, so its one worker ends once
                // the queue is empty.
                ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>())
                    .execute(LogManagerTask(context, 2))
            }
            else -> {
                // The executor runs each callback inline on the calling thread.
                Encoding.writeProfile(
                    context,
                    Executor { it.run() },
                    Encoding.EMPTY_DIAGNOSTICS,
                    false
                )
            }
        }
    }
}
