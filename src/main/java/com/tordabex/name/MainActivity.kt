/*
 * Hosts the Compose UI and turns each incoming intent into a deep-link outcome. On first creation
 * and on every onNewIntent, handleDeepLink sorts the intent into one of five cases: invite link,
 * unparsable invite link, custom-scheme push link, push extras, or ignored. It writes the result
 * into the injected dispatcher's invite store or navigation store, and only then logs and reports
 * analytics. After analytics, the read marker is told about any campaign that was opened.
 */
package com.tordabex.name

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import com.tordabex.name.analytics.Analytics
import com.tordabex.name.deeplink.DeepLinkDispatcher
import com.tordabex.name.deeplink.DeepLinkDispatcher.Outcome
import com.tordabex.name.deeplink.InviteLinkParser
import com.tordabex.name.deeplink.PushTarget
import com.tordabex.name.navigation.AppNavHost
import com.tordabex.name.push.InboxPushReadMarker
import com.tordabex.name.push.PushLink
import com.tordabex.name.ui.theme.MyApplicationTheme
import dagger.hilt.android.AndroidEntryPoint
import java.net.URI
import java.net.URLDecoder
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    @Inject
    lateinit var deepLinkDispatcher: DeepLinkDispatcher

    @Inject
    lateinit var inboxPushReadMarker: InboxPushReadMarker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("AppLifecycle", "Событие жизненного цикла: MainActivity onCreate")
        // Runs only on a fresh start. After a configuration change or restore the bundle is
        // non-null, and the same intent would otherwise be stored and logged a second time.
        if (savedInstanceState == null) handleDeepLink(intent)
        setContent {
            MyApplicationTheme {
                Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(innerPadding),
                    ) {
                        AppNavHost()
                    }
                }
            }
        }
    }

    /**
     * Диспатчит входящий intent как deep-link или переход по push: кладёт цель в хранилища
     * инвайтов и навигации, не навигирует напрямую, и логирует открытие.
     */
    fun handleDeepLink(intent: Intent?) {
        if (intent == null) return
        val viewData =
            if (intent.action == Intent.ACTION_VIEW) intent.dataString else null
        // Relaunches from recents carry this flag along with the old data and extras, so handling
        // them would deliver an already handled link again.
        val launchedFromHistory = intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY != 0

        val pushCampaignId = intent.getStringExtra(PUSH_EXTRA_CAMPAIGN_ID)
        val dispatcher = deepLinkDispatcher
        val pushTargetExtra = intent.getStringExtra(PUSH_EXTRA_TARGET)
        // Picks exactly one Outcome in priority order: history relaunch, parsed invite,
        // invite-looking but unparsable link, scheme push link, then the target extra. Store
        // updates happen inside this block, and logging happens afterwards in the when.
        val outcome: Outcome = run {
            // Запуск из истории не обрабатываем повторно.
            if (launchedFromHistory) return@run Outcome.Ignored

            val link = InviteLinkParser.parse(viewData)
            if (link != null) {
                val inviteStore = dispatcher.inviteStore
                val code = InviteLinkParser.normalizeCode(link.code)
                // If normalization rejects the code, control falls through to the invalid-invite
                // branch below instead of storing anything.
                if (code != null) {
                    // Prefs, routedCode, pending and receipts change together under the store
                    // lock. Clearing routedCode and incrementing receipts makes a repeat of the
                    // same code count as a new delivery: receipts goes from 3 to 4 even when
                    // pending already held that code.
                    synchronized(inviteStore.lock) {
                        inviteStore.prefs.edit()
                            .putString("code", code)
                            .remove("invalid_link")
                            .putLong("received_at", inviteStore.clock())
                            .apply()
                        inviteStore.routedCode = null
                        inviteStore._pending.value = code
                        inviteStore._receipts.value = inviteStore._receipts.value + 1L
                    }
                    // The outcome carries link.code, while the store received the normalized code.
                    return@run Outcome.Invite(link.code, link.isAppLink)
                }
            }

            // Ссылка похожа на инвайт, но код не разобрался: сохраняем её как невалидную.
            if (viewData != null && InviteLinkParser.isInviteLink(viewData)) {
                val inviteStore = dispatcher.inviteStore
                if (InviteLinkParser.isInviteLink(viewData)) {
                    // Stores at most 200 characters of the trimmed link in place of a code, with
                    // invalid_link set so it can be told apart from a real code.
                    val raw = viewData.trim().take(200)
                    synchronized(inviteStore.lock) {
                        inviteStore.prefs.edit()
                            .putString("code", raw)
                            .putBoolean("invalid_link", true)
                            .putLong("received_at", inviteStore.clock())
                            .apply()
                        inviteStore.routedCode = null
                        inviteStore._pending.value = raw
                        inviteStore._receipts.value = inviteStore._receipts.value + 1L
                    }
                    return@run Outcome.InvalidInvite
                }
            }

            // Ссылка вида igray://push?target=...&campaign_id=...
            val parsed: PushLink.Parsed? = viewData?.trim()
                ?.takeIf { it.length in 1..512 }
                ?.let { runCatching { URI(it) }.getOrNull() }
                ?.takeIf { uri ->
                    uri.scheme?.lowercase(Locale.ROOT) == "igray" &&
                        uri.host?.lowercase(Locale.ROOT) == "push" &&
                        uri.rawUserInfo == null && uri.port == -1
                }
                ?.let { uri ->
                    val rawQuery = uri.rawQuery
                    val params =
                        if (rawQuery.isNullOrEmpty()) {
                            emptyMap()
                        } else {
                            // A part without '=' gets an empty value, and a part that fails
                            // decoding is dropped. On duplicate keys, toMap keeps the last one.
                            // For example, "target=a%20b&x" gives target -> "a b" and x -> "".
                            rawQuery.split('&').mapNotNull { part ->
                                val key = part.substringBefore('=')
                                val value = part.substringAfter('=', "")
                                runCatching {
                                    URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
                                }.getOrNull()
                            }.toMap()
                        }
                    // A missing or unknown target still opens Home, so any well-formed push link
                    // counts as a push.
                    val target = PushTarget.parse(params["target"]) ?: PushTarget.Home
                    // Kept only if the trimmed value matches PushLink.CAMPAIGN_ID; otherwise it is
                    // null.
                    val campaignId = params["campaign_id"]?.trim()
                        ?.takeIf { PushLink.CAMPAIGN_ID.matches(it) }
                    PushLink.Parsed(target, campaignId)
                }

            if (parsed != null) {
                dispatcher.navigationStore._target.value = parsed.target
                return@run Outcome.Push(parsed.target, parsed.campaignId)
            }

            // Fallback for pushes that deliver the target as an extra. Here an unparsable target
            // ends as Ignored, unlike the link form. The campaign extra is only checked for
            // blankness, not against the pattern.
            val target = PushTarget.parse(pushTargetExtra)
            if (target != null) {
                dispatcher.navigationStore._target.value = target
                Outcome.Push(target, pushCampaignId?.takeIf { it.isNotBlank() })
            } else {
                Outcome.Ignored
            }
        }
        when (outcome) {
            is Outcome.Invite -> {
                Log.i("DeepLink", "Invite link accepted (app link=${outcome.isAppLink})")
                // When delegate is null, the event is silently skipped.
                Analytics.delegate?.logEvent(
                    "ph_invite_link_opened",
                    mapOf("verified" to outcome.isAppLink),
                )
            }
            is Outcome.Push -> {
                Log.i("DeepLink", "Push target ${outcome.target.value}")
                Analytics.delegate?.logEvent(
                    "ph_push_opened",
                    mapOf("target" to outcome.target.value, "campaign_id" to outcome.campaignId),
                )
                // campaignId may be null here, for example a push link without a valid
                // campaign_id.
                inboxPushReadMarker.onCampaignOpened(outcome.campaignId)
            }
            Outcome.InvalidInvite -> {
                Log.i(
                    "DeepLink",
                    "Invalid invite link: opening add-friend with an error",
                )
                Analytics.delegate?.logEvent("ph_invite_link_invalid", emptyMap())
            }
            Outcome.Ignored -> {
                if (viewData != null) {
                    Log.i("DeepLink", "Ignored VIEW intent (not an invite link)")
                }
                // Пуш без target и ссылки, но с campaign_id: логируем открытие по кампании.
                if (!pushCampaignId.isNullOrBlank() && !launchedFromHistory) {
                    Analytics.delegate?.logEvent(
                        "ph_push_opened",
                        mapOf("target" to null, "campaign_id" to pushCampaignId),
                    )
                    inboxPushReadMarker.onCampaignOpened(pushCampaignId)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Синхронизирует getIntent() с новым intent.
        setIntent(intent)
        // Unlike onCreate, there is no saved-state guard here; only the history flag inside
        // handleDeepLink filters repeats.
        handleDeepLink(intent)
    }

    companion object {
        /** Extras нативного пуша: цель перехода и идентификатор кампании. */
        private const val PUSH_EXTRA_TARGET = "target"
        private const val PUSH_EXTRA_CAMPAIGN_ID = "push_campaign_id"
    }
}
