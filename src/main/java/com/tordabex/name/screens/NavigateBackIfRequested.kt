/*
 * Pops the navigation back stack once when the flag is true, and leaves the flag unchanged.
 */
package com.tordabex.name.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

public fun navigateBackIfRequested(navHostController: NavHostController, mutableState: MutableState<Boolean>) {
    if (mutableState.value) {
        navHostController.popBackStack()
    }
}
