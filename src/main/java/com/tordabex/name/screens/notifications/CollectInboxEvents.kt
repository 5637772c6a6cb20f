package com.tordabex.name.screens.notifications

import com.tordabex.name.navigation.MainPushNavigator

/**
 * Suspends until the events flow completes or the caller's coroutine is cancelled.
 */
internal suspend fun collectInboxEvents(
    viewModel: InboxViewModel,
    close: () -> Unit,
    pushNavigator: MainPushNavigator,
) = viewModel.events.collect(InboxEventCollector(close, pushNavigator))
