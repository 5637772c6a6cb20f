/*
 * Builds the body of the required-update bottom sheet as a `ColumnScope` lambda rather than
 * drawing it, so it can be passed as the sheet's content. The prompt text, pending count and
 * callbacks are captured when the lambda is created. The lambda shows the title, the message and
 * an optional note about pending workouts, then a full-width primary button wired to `onUpdate`
 * and a ghost button wired to `onDismiss`.
 */
package com.tordabex.name.screens.update

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tordabex.name.ui.components.PlayHealthGhostButton
import com.tordabex.name.ui.components.PlayHealthPrimaryButton
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import com.tordabex.name.update.UpdatePrompt

/** Содержимое `ModalBottomSheet` обязательного обновления. */
internal fun updateRequiredSheetContent(
    prompt: UpdatePrompt,
    pendingCount: Int,
    onUpdate: () -> Unit,
    onDismiss: () -> Unit,
): @Composable ColumnScope.() -> Unit = {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .padding(bottom = 24.dp)
            .navigationBarsPadding(),
    ) {
        Text(
            text = prompt.title,
            style = PlayHealthTextStyles.H3,
            color = PlayHealthColors.TextPrimary,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = prompt.message,
            style = PlayHealthTextStyles.Body,
            color = PlayHealthColors.TextSecondary,
        )
        // A zero or negative count drops both the 16dp spacer and the note, so the message is
        // followed directly by the 24dp gap; a count of 3 shows the note between them.
        if (pendingCount > 0) {
            Spacer(Modifier.height(16.dp))
            PendingWorkoutsNote(pendingCount)
        }
        Spacer(Modifier.height(24.dp))
        PlayHealthPrimaryButton(
            text = "Обновить",
            onClick = onUpdate,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(8.dp))
        // This button only calls `onDismiss`; whether the sheet closes is left to that callback.
        PlayHealthGhostButton(
            text = "Не сейчас",
            onClick = onDismiss,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
