/*
 * Suspends while feeding the privacy view model's events into a toast collector for this context.
 */
package com.tordabex.name.screens.social

import android.content.Context

internal suspend fun collectPrivacyEvents(
    viewModel: FriendsPrivacyViewModel,
    context: Context,
) {
    viewModel.events.collect(FriendsScreenToastCollector(context, 2))
}
