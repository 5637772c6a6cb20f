package com.tordabex.name.screens.social

import android.content.Context

// Collects one-shot events of the friend profile screen until the calling coroutine is cancelled.
internal suspend fun collectFriendEvents(viewModel: FriendProfileViewModel, context: Context, onBack: () -> Unit) {
    // Suspends here; one collector instance handles every event until cancellation.
    viewModel.events.collect(FriendEventCollector(context, 5, onBack))
}
