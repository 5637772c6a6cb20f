/*
 * Holds the click handler, count, enabled and loading arguments for one CompleteButton call and
 * renders it when invoked.
 */
package com.tordabex.name.screens.quests

import androidx.compose.runtime.Composable

class CompleteButtonLambda(private val onClick: () -> Unit, private val count: Int, private val enabled: Boolean, private val loading: Boolean) {
    @Composable
    operator fun invoke() { com.tordabex.name.screens.quests.CompleteButton(onClick, count, enabled, loading) }
}
