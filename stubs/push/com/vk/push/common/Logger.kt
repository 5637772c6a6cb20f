// Stand-in for the RuStore push SDK, which is not served here.
package com.vk.push.common

/** Where the push SDK writes its log; the app hands one to the client's init. */
interface Logger {
    fun debug(message: String, throwable: Throwable?)

    fun info(message: String, throwable: Throwable?)

    fun warn(message: String, throwable: Throwable?)

    fun error(message: String, throwable: Throwable?)

    fun createLogger(tag: String): Logger

    /** A logger tagged with [owner]'s class name. */
    fun createLogger(owner: Any): Logger = createLogger(owner::class.java.simpleName)
}
