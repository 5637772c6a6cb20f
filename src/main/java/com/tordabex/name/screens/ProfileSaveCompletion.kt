/*
 * After a 200 ms delay, reloads user data, then calls onSaveComplete if one was given. Otherwise
 * it navigates to main_app_screen, popping the whole back stack (popUpTo(0), inclusive). isSaving
 * is set back to false only after those steps return.
 */
package com.tordabex.name.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import kotlinx.coroutines.delay

suspend fun completeProfileSave(
    viewModel: MainViewModel,
    onSaveComplete: (() -> Unit)?,
    navController: NavHostController,
    isSaving: MutableState<Boolean>,
) {
    delay(200)
    viewModel.loadUserData()
    // invoke() returns Unit, which is never null, so the navigation block runs only when
    // onSaveComplete itself is null.
    onSaveComplete?.invoke() ?: run {
        navController.navigate("main_app_screen") {
            popUpTo(0) { inclusive = true }
        }
    }

    isSaving.value = false
}
