package com.tordabex.name.screens.social

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext

/** Collects friends/blocked events and shows them as toasts. */
@Composable
internal fun FriendsBlockedScreen(viewModel: FriendsBlockedViewModel) {
    val context = LocalContext.current
    // Keyed on viewModel so collection survives recomposition and restarts only for a new view
    // model.
    LaunchedEffect(viewModel) {
        viewModel.events.collect { event -> Toast.makeText(context, event.text, Toast.LENGTH_SHORT).show() }
    }
}
