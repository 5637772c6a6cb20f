/*
 * Maps each bottom-bar tab to its graph route, its start route and the routes that belong to it.
 * It also reduces route patterns to keys for lookup. key() cuts a route at the first '?' and then
 * at the first '/', so "story_journal/{chapterId}" becomes "story_journal" and
 * "friends?section={section}" becomes "friends". The object's values are set top to bottom, so
 * TABS, MEMBERS and SHARED must stay declared above rootKeys, tabByKey and sharedKeys, which read
 * them.
 */
package com.tordabex.name.navigation

import com.tordabex.name.refresh.AppTab

// Маршруты вкладок нижней панели и их ключи (маршрут без query и аргументов пути).
object TabRoutes {

    /**
     * Graph routes have no query or path arguments, so each one is its own key in tabByKey.
     */
    fun graphRoute(tab: AppTab): String = when (tab) {
        AppTab.HOME -> "tab_home"
        AppTab.QUESTS -> "tab_quests"
        AppTab.FRIENDS -> "tab_friends"
        AppTab.ACHIEVEMENTS -> "tab_achievements"
        AppTab.PROFILE -> "tab_profile"
    }

    /** Ключ маршрута: часть до '?' и '/'. null — пустой маршрут. */
    fun key(route: String?): String? =
        route?.substringBefore('?')?.substringBefore('/')?.trim()?.takeIf { it.isNotEmpty() }

    /** Маршруты, принадлежащие каждой вкладке. */
    val MEMBERS: Map<AppTab, List<String>> = mapOf(
        AppTab.HOME to listOf("playhealth_dashboard", "notifications"),
        AppTab.QUESTS to listOf("playhealth_quests", "story_journal/{chapterId}"),
        AppTab.FRIENDS to listOf("friends?section={section}", "friends_blocked"),
        AppTab.ACHIEVEMENTS to listOf("playhealth_achievements"),
        AppTab.PROFILE to listOf(
            "profile",
            "inventory?tab={tab}&collection={collection}",
            "playhealth_activity_history",
            "activity_history_type/{type}?from={from}&to={to}",
            "quest_history",
            "playhealth_settings",
            "playhealth_profile_edit?focus={focus}",
            "class_select?source={source}",
            "privacy_settings",
            "friends_privacy",
            "notification_settings",
            "about",
            "playhealth_character_stats",
        ),
    )

    /**
     * This is the order in which tabByKey and rootKeys are built.
     */
    val TABS: List<AppTab> = listOf(
        AppTab.HOME, AppTab.QUESTS, AppTab.FRIENDS, AppTab.ACHIEVEMENTS, AppTab.PROFILE,
    )

    /** Маршруты, открываемые внутри графа текущей вкладки. */
    val SHARED: List<String> = listOf(
        "playhealth_quest_detail/{questId}",
        "event_detail/{eventId}?source={source}&joined={joined}",
        "item_detail/{itemId}",
        "playhealth_activity_detail/{activityId}",
        "friend_profile/{userId}",
        "playhealth_activity?types={types}&questId={questId}",
    )

    /** Ключи стартовых маршрутов вкладок. */
    val rootKeys: Set<String> = TABS.mapNotNull { key(startRoute(it)) }.toSet()

    /** Вкладка по маршруту графа или ключу маршрута-участника. */
    val tabByKey: Map<String, AppTab> = buildMap {
        // Graph routes go in first. A member route with the same key would overwrite its entry,
        // since put replaces earlier values.
        for (tab in TABS) put(graphRoute(tab), tab)
        // The !! throws while the object is being set up if a member route reduces to a blank key.
        // Each route listed reduces to a non-empty key, e.g. "activity_history_type".
        for ((tab, routes) in MEMBERS) for (r in routes) put(key(r)!!, tab)
    }

    /**
     * Each start route is also listed in MEMBERS for its tab, so its key maps back to that tab.
     * The FRIENDS start route keeps its query pattern, and rootKeys holds only "friends".
     */
    fun startRoute(tab: AppTab): String = when (tab) {
        AppTab.HOME -> "playhealth_dashboard"
        AppTab.QUESTS -> "playhealth_quests"
        AppTab.FRIENDS -> "friends?section={section}"
        AppTab.ACHIEVEMENTS -> "playhealth_achievements"
        AppTab.PROFILE -> "profile"
    }

    /**
     * Keys such as "event_detail" come from patterns like
     * "event_detail/{eventId}?source={source}&joined={joined}". None of these keys are in
     * tabByKey, so they belong to no single tab.
     */
    val sharedKeys: Set<String> = SHARED.mapNotNull { key(it) }.toSet()
}
