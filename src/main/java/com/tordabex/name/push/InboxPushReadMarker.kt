/*
 * Turns the opening of a campaign push into an INBOX_READ acknowledgement for the pushed ref, sent
 * off the caller's thread.
 */
package com.tordabex.name.push

import android.util.Log
import com.tordabex.name.rewards.AckKind
import com.tordabex.name.rewards.AckSink
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class InboxPushReadMarker(
    private val ackSink: AckSink,
) {
    /**
     * SupervisorJob keeps one failed launch from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun onCampaignOpened(ref: String?) {
        // A null ref, or one that after trimming fails InboxAck.REF, is dropped silently.
        val clean = ref?.trim()?.takeIf { InboxAck.REF.matches(it) } ?: return
        scope.launch {
            try {
                ackSink.ack(AckKind.INBOX_READ, clean)
            } catch (error: CancellationException) {
                // Cancellation is rethrown so the coroutine still ends as cancelled instead of
                // being logged as a failure.
                throw error
            } catch (error: Exception) {
                Log.w(TAG, "Failed to enqueue the inbox read mark", error)
            }
        }
    }

    private companion object {
        const val TAG = "InboxPushReadMarker"
    }
}
