/*
 * Suspends while passing each event from the feed model to a FriendsScreenToastCollector made with
 * context and 0.
 */
package com.tordabex.name.screens.social

import android.content.Context

suspend fun collectFriendsFeedEvents(model: FeedViewModel, context: Context) {
    model.events.collect(FriendsScreenToastCollector(context, 0))
}
