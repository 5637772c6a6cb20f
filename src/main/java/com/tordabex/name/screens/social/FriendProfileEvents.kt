package com.tordabex.name.screens.social

import android.content.Context
import android.widget.Toast

// Collects one-shot events of the friend profile screen until the calling coroutine is cancelled.
internal suspend fun collectFriendEvents(viewModel: FriendProfileViewModel, context: Context, onBack: () -> Unit) {
    // Suspends here; one collector instance handles every event until cancellation.
    viewModel.events.collect { event ->
        when (event) {
            is FriendProfileUiEvent.Message -> Toast.makeText(context, event.text, Toast.LENGTH_LONG).show()
            // Removing or blocking leaves the profile after saying so.
            is FriendProfileUiEvent.Closed -> {
                Toast.makeText(context, event.message, Toast.LENGTH_LONG).show()
                onBack()
            }
        }
    }
}
