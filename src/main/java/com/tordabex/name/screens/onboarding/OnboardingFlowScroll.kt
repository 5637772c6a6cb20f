package com.tordabex.name.screens.onboarding

import androidx.compose.foundation.pager.PagerState

/**
 * Animates one page back from the current page; the index is used as read, with no
 * bounds check.
 */
suspend fun scrollToPreviousPage(pagerState: PagerState) {
    pagerState.animateScrollToPage(pagerState.currentPage - 0b1)
}

/**
 * Animates one page forward from the current index; finishing on the last page is handled by the
 * caller.
 */
suspend fun scrollToNextPage(pagerState: PagerState) {
    pagerState.animateScrollToPage(pagerState.currentPage + 0b1)
}
