/*
 * Shows a modal dialog on a rounded card in the modal surface colour: an optional round icon, a
 * fixed heading, the caller's title as body text, then up to two full-width buttons stacked one
 * above the other. The confirm button runs confirmButton only. The dialog stays on screen until
 * the caller stops composing it, so confirmButton has to hide it itself if that is wanted.
 */
package com.tordabex.name.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.tordabex.name.rewards.RoundIcon
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * title is shown as the secondary body line under the fixed heading, not as the heading itself.
 */
@Composable
fun PlayHealthAlertDialog(
    onDismissRequest: () -> Unit,
    title: String,
    confirmButtonText: String?,
    dismissButtonText: String?,
    confirmButton: () -> Unit,
    icon: ImageVector?,
    iconColor: Color,
) {
    // Both flags are true, so a back press or a tap outside the card calls onDismissRequest.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true),
    ) {
        // clip comes before background so the surface colour has rounded corners. The padding
        // comes last, so the content sits 20 dp inside the coloured area.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(24.dp))
                .background(PlayHealthColors.SurfaceModal)
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // With no icon, iconColor is ignored.
            if (icon != null) {
                RoundIcon(icon, iconColor)
            }
            Text(
                "Добавить ещё подход?",
                style = PlayHealthTextStyles.H3,
                color = PlayHealthColors.TextPrimary,
                textAlign = TextAlign.Center,
            )
            Text(
                title,
                style = PlayHealthTextStyles.Body,
                color = PlayHealthColors.TextSecondary,
                textAlign = TextAlign.Center,
            )
            // Each button appears only when its text is given. With both texts null, the
            // dialog closes only by back press or an outside tap.
            confirmButtonText?.let {
                PlayHealthPrimaryButton(
                    text = it,
                    onClick = confirmButton,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            dismissButtonText?.let {
                // The dismiss button calls onDismissRequest, the same callback used by back press
                // and outside taps, so the caller handles every way of closing in one place.
                PlayHealthGhostButton(
                    text = it,
                    onClick = onDismissRequest,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}
