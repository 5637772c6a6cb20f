package com.tordabex.name.deeplink

/**
 * Route contract for push deep links: each target is identified by its [value].
 */
sealed class PushTarget(internal val value: String) {
    internal data object Home : PushTarget("home")

    internal data object Quests : PushTarget("quests")

    internal data object Achievements : PushTarget("achievements")

    internal data object Inventory : PushTarget("inventory")

    internal data object Update : PushTarget("update")

    /** Friends hub; an optional section to preselect. */
    internal class Friends internal constructor(value: String, val friendsSection: String?) : PushTarget(value)

    /** One event, selected by id. */
    internal data class Event(val eventId: String) : PushTarget("event:$eventId")

    /**
     * Friends is not a data class, so it prints through this; for example, FEED gives
     * "PushTarget(feed)".
     */
    override fun toString(): String = "PushTarget($value)"

    internal companion object {
        /** The valid event-id shape. */
        private val EVENT_ID = Regex("[A-Za-z0-9_-]{1,64}")
        /**
         * Lazy so the list is built on first use, not while PushTarget itself is initializing,
         * when the nested objects can still be null.
         */
        val SIMPLE by lazy { listOf(Home, Quests, Achievements, Inventory, Update) }

        /** Opens the friend-request queue directly. */
        val FRIEND_REQUESTS = Friends("friends/requests", "requests")
        val FRIENDS = Friends("friends", null)
        val FEED = Friends("feed", "feed")

        /**
         * The target a push, link or inbox item names by its [value] ("quests", "feed",
         * "event:spring_run", ...); surrounding whitespace is ignored. Unknown or malformed: null.
         */
        fun parse(raw: String?): PushTarget? {
            val value = raw?.trim()?.takeIf { it.isNotEmpty() } ?: return null
            if (value.startsWith("event:")) {
                return value.removePrefix("event:").takeIf { EVENT_ID.matches(it) }?.let { Event(it) }
            }
            return (SIMPLE + listOf(FRIENDS, FRIEND_REQUESTS, FEED)).firstOrNull { it.value == value }
        }
    }
}
