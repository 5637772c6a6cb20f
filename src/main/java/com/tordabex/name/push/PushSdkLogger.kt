package com.tordabex.name.push

import android.util.Log
import com.vk.push.common.Logger

/**
 * Routes the push SDK's log output to logcat.
 *
 * With [mode] 0, debug and info are dropped and tags built by [createLogger] are cut to
 * [MAX_TAG_LENGTH] characters; any other mode forwards every level and joins tags in full.
 */
internal class PushSdkLogger(
    val tag: String?,
    val mode: Int = 0,
) : Logger {

    override fun debug(message: String, throwable: Throwable?) {
        if (mode != 0) Log.d(tag, message, throwable)
    }

    override fun info(message: String, throwable: Throwable?) {
        if (mode != 0) Log.i(tag, message, throwable)
    }

    override fun warn(message: String, throwable: Throwable?) {
        Log.w(tag, message, throwable)
    }

    override fun error(message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }

    override fun createLogger(tag: String): Logger {
        if (mode == 0) {
            // A null parent tag becomes the text "null" here. The join is cut to 64 characters,
            // e.g. a 70-character join keeps its first 64.
            return PushSdkLogger("${this.tag}:$tag".take(MAX_TAG_LENGTH), 0)
        }
        // Without a parent tag the child tag stands alone, with no leading colon.
        val merged = if (this.tag != null) "${this.tag}:$tag" else tag
        return PushSdkLogger(merged, 1)
    }

    override fun createLogger(any: Any): Logger {
        if (mode == 0) {
            // Anonymous classes have an empty simpleName, so they are tagged "Sdk".
            return createLogger(any::class.java.simpleName.ifEmpty { "Sdk" })
        }
        return super.createLogger(any)
    }

    private companion object {
        /** Longest tag handed out by [createLogger] in mode 0. */
        private const val MAX_TAG_LENGTH = 64
    }
}
