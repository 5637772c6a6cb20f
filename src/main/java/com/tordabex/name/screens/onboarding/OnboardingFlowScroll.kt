package com.tordabex.name.screens.onboarding

import androidx.compose.foundation.pager.PagerStateImpl
import androidx.compose.runtime.ParcelableSnapshotMutableIntState

/**
 * Animates one page back from the index held in scrollPosition; the index is used as read, with no
 * bounds check.
 */
suspend fun scrollToPreviousPage(pagerState: PagerStateImpl) {
    pagerState.animateScrollToPage((pagerState.scrollPosition.b as ParcelableSnapshotMutableIntState).intValue - 0b1)
}

/**
 * Animates one page forward from the current index; finishing on the last page is handled by the
 * caller.
 */
suspend fun scrollToNextPage(pagerState: PagerStateImpl) {
    pagerState.animateScrollToPage((pagerState.scrollPosition.b as ParcelableSnapshotMutableIntState).intValue + 0b1)
}
