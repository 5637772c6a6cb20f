/*
 * Decides whether a URL may be opened: only absolute HTTPS URLs on the default port to a fixed
 * host set, with APK paths allowed on one host only. resolve returns the trimmed input when
 * allowed, else a fixed store page, so callers always get an HTTPS string. isApk checks only the
 * path suffix and applies no host rule.
 */
package com.tordabex.name.config

import java.net.URI
import java.util.Locale

/**
 * Проверка URL перед открытием (host allowlist).
 */
object SafeUrls {

    private val ALLOWED_HOSTS = setOf(
        "rustore.ru",
        "www.rustore.ru",
        // Прямая загрузка APK — только HTTPS, только этот хост (см. [isAllowed]).
        "app.example",
        "api.app.example",
    )

    /** Прямые ссылки на APK. */
    fun isApk(urlString: String): Boolean {
        val uri = runCatching { URI(urlString.trim()) }.getOrNull() ?: return false
        val path = uri.path ?: return false
        return path.lowercase(Locale.ROOT).endsWith(".apk")
    }

    fun isAllowed(urlString: String?): Boolean {
        if (urlString == null) return false
        val trimmed = urlString.trim()
        if (trimmed.isEmpty()) return false
        for (ch in trimmed) {
            if (ch.isWhitespace() || ch.code < 0x20 || ch.code > 0x7E) return false
        }
        val uri = runCatching { URI(trimmed) }.getOrNull() ?: return false
        if (!uri.isAbsolute || uri.isOpaque) return false
        if (!uri.scheme.equals("https", ignoreCase = true)) return false
        if (uri.rawUserInfo != null) return false
        val port = uri.port
        // -1 means no port was written; ":8443" is rejected.
        if (port != -1 && port != 443) return false
        val host = uri.host?.lowercase(Locale.ROOT) ?: return false
        if (host !in ALLOWED_HOSTS) {
            return false
        }
        val path = uri.path.orEmpty().lowercase(Locale.ROOT)
        if (path.endsWith(".apk")) {
            // e.g. an .apk path on api.app.example is rejected, while the same path on app.example
            // passes.
            return uri.host.equals("app.example", ignoreCase = true)
        }
        return true
    }

    fun resolve(urlString: String?): String =
        if (isAllowed(urlString)) {
            // The assertion holds because isAllowed returns false for null.
            urlString!!.trim()
        } else {
            "https://www.rustore.ru/catalog/app/com.example.app"
        }
}
