/*
 * Wraps a text button that refreshes the day. Its enabled state is the inverse of blocked, so a
 * blocked card ignores taps.
 */
package com.tordabex.name.screens.home

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

internal class TodayCardButton(
    private val onClick: () -> Unit,
    private val blocked: Boolean,
) {

    @Composable
    operator fun invoke() {
        TextButton(onClick = onClick, enabled = !blocked) {
            Text("Обновить день")
        }
    }
}
