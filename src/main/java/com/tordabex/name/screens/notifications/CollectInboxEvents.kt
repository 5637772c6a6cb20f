/*
 * Feeds each event from the inbox view model's events flow into one collector that calls the
 * screen's close callback and the push navigator. The call suspends until that flow ends or the
 * calling coroutine is cancelled.
 */
package com.tordabex.name.screens.notifications

import com.tordabex.name.navigation.MainPushNavigator
import com.tordabex.name.navigation.navigate
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun collectInboxEvents(
    viewModel: InboxViewModel,
    close: () -> Unit,
    pushNavigator: MainPushNavigator,
) = viewModel.events.collect(InboxEventCollector(close, pushNavigator))

/** Opening an inbox item closes the inbox, then goes to the item's target. */
internal class InboxEventCollector(
    private val close: () -> Unit,
    private val pushNavigator: MainPushNavigator,
) : FlowCollector<InboxUiEvent> {
    override suspend fun emit(value: InboxUiEvent) {
        when (value) {
            is InboxUiEvent.Open -> {
                // Close runs first, so navigation starts only after the inbox has been asked to
                // close.
                close()
                navigate(value.target, pushNavigator)
            }
        }
    }
}
