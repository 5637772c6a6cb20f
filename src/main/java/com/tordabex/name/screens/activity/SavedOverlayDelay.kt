package com.tordabex.name.screens.activity

import kotlinx.coroutines.delay

/**
 * Suspends for 1800 ms and then calls finish; if cancelled during the delay, finish is never
 * called.
 */
suspend fun SavedOverlayDelay(finish: () -> Unit) {
	delay(1800)
	finish()
}
