/*
 * Holds a root-graph NavHostController and exposes it as a no-argument callback. The constructor
 * integer fixes which branch the callback runs, so one class serves many buttons; the shell builds
 * it with 0 as its logout action. Any id without its own branch falls back to a plain back-pop.
 */
package com.tordabex.name.navigation

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController

// Navigation callbacks for the auth and root screens; classId selects the action.
internal class BottomNavigationLambda3(
    private val controller: NavHostController,
    private val classId: Int
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> {
                val currentDestination = controller.currentDestination
                // Skips navigation when login is already current, so a repeated logout pushes no
                // second login entry.
                if (currentDestination?.route != "login_screen") {
                    controller.navigate("login_screen") {
                        // Pops back to the graph's start destination and saves the popped entries'
                        // state; restoreState below brings back any state saved earlier for
                        // login_screen.
                        popUpTo(controller.graph.findStartDestination().id) {
                            saveState = true
                        }
                        launchSingleTop = true
                        restoreState = true
                    }
                }
            }

            // Popping up to id 0 before the new screen is the usual way to clear the back stack,
            // so Back cannot return to the previous screen.
            1 -> controller.navigate("onboarding_screen") { popUpTo(0) }
            2 -> controller.navigate("main_app_screen") { popUpTo(0) }
            3 -> controller.navigate("login_screen") { launchSingleTop = true }
            4 -> controller.navigate("signup_screen") { launchSingleTop = true }
            5 -> controller.navigate("login_screen") { launchSingleTop = true }
            6 -> controller.navigate("signup_screen") { launchSingleTop = true }
            7 -> {
                controller.navigate("main_app_screen") {
                    // Inclusive removes login_screen itself as well, so Back from the main screen
                    // cannot return to the login form.
                    popUpTo("login_screen") { inclusive = true }
                    launchSingleTop = true
                }
            }

            8 -> {
                controller.navigate("profile_metrics_screen") {
                    // Non-inclusive keeps main_app_screen under the metrics screen, so Back
                    // returns to it.
                    popUpTo("main_app_screen") { inclusive = false }
                    launchSingleTop = true
                }
            }

            9 -> {
                controller.navigate("password_recovery_screen")
            }

            10 -> {
                // popBackStack returns false when no login_screen entry is on the stack. Only then
                // is a fresh login pushed, and signup_screen is removed so it is not left beneath
                // it.
                if (!controller.popBackStack("login_screen", false)) {
                    controller.navigate("login_screen") {
                        popUpTo("signup_screen") { inclusive = true }
                    }
                }
            }

            11 -> controller.popBackStack()
            12 -> {
                // Same fallback as id 10, but it removes the password recovery screen instead.
                if (!controller.popBackStack("login_screen", false)) {
                    controller.navigate("login_screen") {
                        popUpTo("password_recovery_screen") { inclusive = true }
                    }
                }
            }

            13 -> controller.navigate("main_app_screen") { popUpTo(0) }
            14 -> controller.navigate("main_app_screen") { popUpTo(0) }
            else -> controller.popBackStack()
        }
    }
}
