/*
 * Posts a warning for one quest from the id, title and expiry time in its input data. It stays
 * silent if that expiry time has already passed.
 */
package com.tordabex.name.notifications.schedulers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.tordabex.name.notifications.AppNotificationManager
import com.tordabex.name.notifications.NotificationType

/**
 * Quest expiry warning worker.
 * Sends a notification when quest is about to expire.
 */
class QuestExpiryWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val notificationManager: AppNotificationManager
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // A missing quest id fails the work and nothing is shown.
        val questId = inputData.getString("quest_id") ?: return Result.failure()
        val questTitle = inputData.getString("quest_title") ?: "Квест"
        // Only a value stored as a Long is read; anything else becomes 0, which turns off the
        // expiry check below.
        val expiresAtMs = (inputData.keyValueMap["expires_at_ms"] as? Long) ?: 0L

        // Check if quest has expired
        if (expiresAtMs > 0 && System.currentTimeMillis() > expiresAtMs) {
            // An expiry already passed still counts as success, so the work is not retried.
            return Result.success() // Quest already expired, skip
        }

        // The tag and metadata both carry the quest id, so each quest gets its own tag.
        notificationManager.notify(
            type = NotificationType.QUEST_EXPIRY,
            title = "Квест скоро истекает! \u23F0",
            body = "${questTitle.quote()} — осталось меньше 2 часов",
            tag = "quest_expiry_$questId",
            metadata = mapOf("quest_id" to questId)
        )

        return Result.success()
    }
}

/**
 * Wraps the title in guillemets, for example Run becomes «Run».
 */
private fun String.quote() = "«${this}»"
