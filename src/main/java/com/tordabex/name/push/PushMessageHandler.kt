/*
 * Decides whether a delivered push data map becomes a local notification. onMessage applies the
 * skip checks in order, then parse builds a PushPayload from the raw strings, and the result goes
 * to the notifier's notification manager. Every outcome comes back as a Result: Shown with the
 * payload or Skipped with a reason.
 */
package com.tordabex.name.push

import com.tordabex.name.auth.TokenManager
import com.tordabex.name.deeplink.PushTarget
import com.tordabex.name.notifications.NotificationType
import java.util.Locale

class PushMessageHandler(
    private val notifier: PushNotifier,
    private val tokenManager: TokenManager,
) {

    fun onMessage(data: Map<String, String>, displayedBySdk: Boolean): Result {
        if (displayedBySdk) return Result.Skipped("sdk_displayed")
        if (!tokenManager.isLoggedIn()) return Result.Skipped("signed_out")
        if (PushPayloadParser.isUnsupported(data)) return Result.Skipped("unsupported_type")

        // Null here means neither a title nor a body came through cleaning.
        val payload = parse(data) ?: return Result.Skipped("empty")

        // The extras carry only the target value and the campaign id. The metadata has the same
        // entries plus source=push.
        val extras = buildMap<String, String> {
            payload.target?.let { put("target", it.value) }
            payload.campaignId?.let { put("push_campaign_id", it) }
        }
        val metadata = buildMap<String, String> {
            put("source", "push")
            putAll(extras)
        }
        notifier.notificationManager.notify(
            payload.type,
            payload.title,
            payload.body,
            payload.tag,
            metadata,
            extras,
        )
        return Result.Shown(payload)
    }

    private fun parse(data: Map<String, String>): PushPayload? {
        if (PushPayloadParser.isUnsupported(data)) return null
        // The title goes through PushPayloadParser.clean with 100 and the body with 1000.
        val title = PushPayloadParser.clean(100, data["title"])
        val body = PushPayloadParser.clean(1000, data["body"])
        if (title == null && body == null) return null

        // Any type key at all marks a campaign, whatever its value. A campaign is always
        // ANNOUNCEMENT and ignores notification_type.
        val isCampaign = data["type"] != null
        val campaignId = if (isCampaign) {
            data["campaign_id"]?.trim()?.takeIf { PushPayloadParser.CAMPAIGN_ID.matches(it) }
        } else {
            null
        }
        val type = if (isCampaign) {
            NotificationType.ANNOUNCEMENT
        } else {
            // Matching ignores case and surrounding spaces, so " daily " gives DAILY. An unknown
            // or missing value falls back to ANNOUNCEMENT.
            when (data["notification_type"]?.trim()?.uppercase(Locale.ROOT)) {
                "ACHIEVEMENT" -> NotificationType.ACHIEVEMENT
                "QUEST_EXPIRY" -> NotificationType.QUEST_EXPIRY
                "DAILY" -> NotificationType.DAILY
                "FRIEND" -> NotificationType.FRIEND
                else -> NotificationType.ANNOUNCEMENT
            }
        }
        // For example, type=promo with campaign_id " spring_1 " gives the tag campaign:spring_1,
        // and any tag key is ignored.
        val tag = if (campaignId != null) {
            "campaign:$campaignId"
        } else {
            data["tag"]?.trim()?.takeIf { PushPayloadParser.TAG.matches(it) }
        }
        // When the target does not parse, a campaign still opens Home, but a plain push has no
        // target.
        val target = PushTarget.parse(data["target"]) ?: if (isCampaign) PushTarget.Home else null
        // A missing title becomes the app name and a missing body becomes empty, so either one
        // alone is enough.
        return PushPayload(type, title ?: "Квест-Трекер", body ?: "", tag, campaignId, target)
    }

    /** What a delivered message became. */
    sealed interface Result {
        data class Shown(val payload: PushPayload) : Result
        data class Skipped(val reason: String) : Result
    }
}
