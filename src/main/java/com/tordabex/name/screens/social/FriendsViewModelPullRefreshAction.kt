package com.tordabex.name.screens.social

/** Pull-to-refresh: forces a full reload. */
    suspend fun FriendsViewModel.pullRefreshAction() {
        // Calls load directly, so refresh's refreshing guard does not apply and refreshing is not
        // set.
        load(force = true)
    }
