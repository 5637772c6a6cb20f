/*
 * Works through MainNavActions on the tab graph rather than the root controller. Each branch
 * returns whatever its call returns, which is why the result type is Any. Several ids lead to the
 * same place; for example, ids 0, 3 and 25 all select PROFILE. The shell uses id 0 to open the
 * profile tab from the reward overlays.
 */
package com.tordabex.name.navigation

import com.tordabex.name.analytics.Analytics
import com.tordabex.name.refresh.AppTab

// Navigation callbacks for the main shell; classId selects the action.
internal class BottomNavigationLambda7(
    private val actions: MainNavActions,
    private val classId: Int
) : () -> Any {
    override fun invoke(): Any =
        when (classId) {
            0 -> actions.selectTab(AppTab.PROFILE)
            // With inclusive set to true, the notifications entry is removed together with
            // everything above it.
            1 -> actions.navController.popBackStack("notifications", true)
            2 -> actions.navigate("playhealth_activity_history")
            3 -> actions.selectTab(AppTab.PROFILE)
            4 -> actions.navigate("friends_blocked")
            // openInTab takes the tab first and then the route to show in it.
            5 -> actions.openInTab(AppTab.PROFILE, "friends_privacy")
            6 -> actions.navigate("playhealth_settings")
            7 -> actions.navigate("playhealth_activity_history")
            8 -> actions.navigate("quest_history")
            9 ->
                actions.navigate(
                    withQuery(
                        "playhealth_profile_edit",
                        "focus" to "body"
                    )
                )

            10 -> actions.navigate(Screen.Inventory.createRoute("COSMETIC"))
            11 -> actions.navigate(withQuery("class_select", "source" to "profile"))
            12 -> actions.selectTab(AppTab.ACHIEVEMENTS)
            13 -> actions.selectTab(AppTab.QUESTS)
            14 -> actions.navigate(Screen.Inventory.createRoute())
            // Passes a null focus value, where id 9 passes body.
            15 -> actions.navigate(withQuery("playhealth_profile_edit", "focus" to null))
            16 -> actions.navigate(withQuery("class_select", "source" to "profile"))
            17 -> actions.navigate("notification_settings")
            18 -> actions.navigate("privacy_settings")
            19 -> actions.navigate("about")
            20 -> actions.navigate(withQuery("class_select", "source" to "profile"))
            21 -> actions.navigate("friends_privacy")
            22 -> actions.openInTab(AppTab.FRIENDS, "friends_blocked")
            23 -> actions.navigate("quest_history")
            24 -> actions.selectTab(AppTab.QUESTS)
            25 -> actions.selectTab(AppTab.PROFILE)
            26 -> actions.navigate("notifications")
            27 -> actions.back()
            28 -> {
                // logEvent takes the parameter map first and the event name second. When delegate
                // is null nothing is logged, but the navigation below still runs.
                Analytics.delegate?.logEvent(mapOf("from" to "quest"), "ph_profile_metrics_cta")
                // Ids 9 and 28 open the same edit route; 28 first switches to the PROFILE tab.
                actions.openInTab(AppTab.PROFILE, withQuery("playhealth_profile_edit", "focus" to "body"))
            }
            else -> actions.openInTab(AppTab.PROFILE, withQuery("class_select", "source" to "quest"))
        }
}
