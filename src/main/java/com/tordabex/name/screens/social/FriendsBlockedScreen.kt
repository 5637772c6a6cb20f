/*
 * Renders FriendsBlockedViewModel's state and turns its events into short toasts. The body
 * recomposes on each state change, while a separate effect collects the events for as long as the
 * same view model is in place. Each BlockedRow sends its unblock tap back to the view model with
 * that row's userId.
 */
package com.tordabex.name.screens.social

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/** The players I blocked, each with its unblock button; results show as toasts. */
@Composable
fun FriendsBlockedScreen(viewModel: FriendsBlockedViewModel, onBack: () -> Unit) {
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    // Keyed on the view model, so collection restarts only when the instance changes, not on
    // recomposition.
    LaunchedEffect(viewModel) {
        // The cast holds only while Message is the one subtype of FriendsBlockedUiEvent.
        viewModel.events.collect { event -> Toast.makeText(context, (event as FriendsBlockedUiEvent.Message).text, Toast.LENGTH_SHORT).show() }
    }
    Column(Modifier.fillMaxSize().background(SocialBackground)) {
        SocialHeader("Заблокированные", onBack)
        // Order matters: rows already loaded stay visible during a reload or after an error; e.g.
        // loading with three rows shows the list.
        when {
            state.loading && state.rows.isEmpty() -> CenterSpinner()
            // The delegated state can't be smart-cast, hence the !! after the null check; retry
            // calls load again.
            state.error != null && state.rows.isEmpty() -> RetryBlock(state.error!!, viewModel::load)
            state.rows.isEmpty() -> InfoLine("Ты никого не блокировал")
            else -> LazyColumn(contentPadding = PaddingValues(vertical = 8.dp)) {
                // Keys are userIds, so they must be unique within rows.
                items(state.rows, key = { it.userId }) { row ->
                    BlockedRow(row, onUnblock = { viewModel.unblock(row.userId) })
                }
            }
        }
    }
}

/** One blocked player: name, the day of the block and the unblock button. */
@Composable
fun BlockedRow(row: BlockedRowUi, onUnblock: () -> Unit) {
    SocialCard(contentPadding = PaddingValues(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(row.username, color = PlayHealthColors.TextPrimary, style = PlayHealthTextStyles.BodyBold)
                row.dateLabel?.let { Text(it, color = PlayHealthColors.TextMuted, style = PlayHealthTextStyles.Caption) }
            }
            // Disabled while the row is busy, so repeat taps do nothing.
            TextButton(onClick = onUnblock, enabled = !row.busy) {
                Text("Разблокировать", color = PlayHealthColors.NeonGreen)
            }
        }
    }
}
