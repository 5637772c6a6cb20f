package com.tordabex.name.data.remote.interceptor

import java.util.TimeZone
import okhttp3.Request

/**
 * Client-context headers sent on every request, and the names of the
 * response headers the client observes.
 */
object ClientHeaders {
    private const val MAX_ZONE_LENGTH = 64

    // --- Header names. ----------------------------------------------------
    const val VERSION_CODE = "X-App-Version-Code"
    const val VERSION_NAME = "X-App-Version-Name"
    const val PLATFORM = "X-App-Platform"
    const val TIME_ZONE = "X-Time-Zone"

    // --- Response headers the client observes. ---------------------------
    const val RESP_LATEST = "X-App-Latest-Version-Code"
    const val RESP_MIN = "X-App-Min-Version-Code"

    // --- Platform value. --------------------------------------------------
    const val PLATFORM_ANDROID = "android"

    /** All request headers this module ever sets. */
    val ALL: List<String> = listOf(VERSION_CODE, VERSION_NAME, PLATFORM, TIME_ZONE)

    /**
     * Injectable seams. Production leaves them at the real implementations;
     * tests can swap them.
     */
    @Volatile
    internal var zoneProvider: () -> String = { TimeZone.getDefault().id }

    @Volatile
    internal var versionCode: Int = 7

    @Volatile
    internal var versionName: String = "1.4.1"

    // --- Value grammar. ---------------------------------------------------
    // Version name: printable ASCII without spaces or CR/LF; on violation the
    // client sends "unknown". Zone: strict grammar + hard length cap;
    // violation → omit the header entirely.

    private val NAME_PATTERN = Regex("^[\\x21-\\x7E]+$")

    /**
     * Example: " 1.4.1 " trims to "1.4.1"; "1.4 beta" contains a space and becomes "unknown".
     */
    private fun versionNameValue(): String =
        versionName.trim().takeIf { it.isNotEmpty() && NAME_PATTERN.matches(it) } ?: "unknown"

    /**
     * Returns the request builder with all client-context headers applied.
     * Never throws.
     */
    fun applyTo(builder: Request.Builder): Request.Builder {
        // header() replaces earlier values, so applying twice never duplicates a header.
        builder.header(VERSION_CODE, versionCode.toString())
        builder.header(VERSION_NAME, versionNameValue())
        builder.header(PLATFORM, PLATFORM_ANDROID)
        val zone = timeZoneId()
        // removeHeader also drops a zone value carried over from the original request.
        if (zone.isNotEmpty()) {
            builder.header(TIME_ZONE, zone)
        } else {
            // Violation rule: omit the field entirely (no stale/invalid value).
            builder.removeHeader(TIME_ZONE)
        }
        return builder
    }

    /**
     * Example: "America/New_York" and "UTC+05:30" match; a zone with a space does not.
     */
    private val ZONE_PATTERN = Regex("^[A-Za-z0-9/_+\\-:]+$")

    /**
     * The reported/sanitized value for [zone], or "" when the header must be
     * omitted. [timeZoneId] delegates here.
     *
     * Allowed: ASCII letters/digits, '/', '_', '+', '-', ':'.
     */
    fun sanitizeZone(zone: String?): String {
        val z = zone?.trim() ?: return ""
        // Too long means dropped, not truncated, so a partial id is never sent.
        return if (z.isEmpty() || z.length > MAX_ZONE_LENGTH || !ZONE_PATTERN.matches(z)) "" else z
    }

    /** The sanitized device time zone id, or "" if it can't be read or is invalid. */
    fun timeZoneId(): String = sanitizeZone(runCatching { zoneProvider() }.getOrNull())
}
