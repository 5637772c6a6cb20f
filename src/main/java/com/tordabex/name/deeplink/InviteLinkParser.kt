package com.tordabex.name.deeplink

import java.net.URI
import java.util.Locale

/**
 * Invite links: the verified app link https://app.example/invite/<code> (or /f/<code>, the link
 * the friends screen shares) and the app's own scheme igray://invite/<code>. Friend codes are 8 letters or digits, shown as K7M2-QX9P.
 */
object InviteLinkParser {
    private const val APP_LINK_HOST = "app.example"
    private const val SCHEME = "igray"
    private const val INVITE = "invite"
    private const val SHARE = "f"
    private val CODE = Regex("[A-Z0-9]{8}")

    /** The link's code, normalized, with whether it came as a verified app link; null otherwise. */
    fun parse(raw: String?): `InviteLinkParser$InviteLink`? {
        val uri = inviteUri(raw) ?: return null
        val code = normalizeCode(uri.path.orEmpty().removePrefix("/$INVITE").removePrefix("/$SHARE/").trim('/')) ?: return null
        return `InviteLinkParser$InviteLink`(code, uri.scheme.equals("https", ignoreCase = true))
    }

    /** "k7m2-qx9p" and " K7M2 QX9P " give "K7M2QX9P"; anything but 8 letters or digits gives null. */
    fun normalizeCode(raw: String?): String? {
        val code = raw?.filterNot { it == '-' || it.isWhitespace() }?.uppercase(Locale.ROOT) ?: return null
        return code.takeIf { CODE.matches(it) }
    }

    /** True for a link of the invite shape, whether or not its code is valid. */
    fun isInviteLink(raw: String?): Boolean = inviteUri(raw) != null

    private fun inviteUri(raw: String?): URI? {
        val uri = raw?.trim()?.takeIf { it.length in 1..512 }
            ?.let { runCatching { URI(it) }.getOrNull() } ?: return null
        if (uri.isOpaque || uri.rawUserInfo != null) return null
        val scheme = uri.scheme?.lowercase(Locale.ROOT)
        val host = uri.host?.lowercase(Locale.ROOT)
        val path = uri.path.orEmpty()
        return uri.takeIf {
            when (scheme) {
                "https" -> host == APP_LINK_HOST && (path == "/$INVITE" || path.startsWith("/$INVITE/") || path.startsWith("/$SHARE/"))
                SCHEME -> host == INVITE
                else -> false
            }
        }
    }
}
