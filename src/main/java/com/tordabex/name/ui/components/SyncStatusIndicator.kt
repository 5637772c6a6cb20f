/*
 * Draws a small circular badge for a sync status, giving each status a tinted background, an icon
 * color and an icon. The pending and syncing states spin their icon. Background and icon colors
 * animate between statuses rather than jumping. The error states make the icon clickable, and a
 * click sets local state that shows the caller's tooltip text. Tapping that tooltip calls back to
 * clear the state and hide it again.
 */
package com.tordabex.name.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.tordabex.name.domain.model.SyncStatus
import com.tordabex.name.ui.theme.PlayHealthColors

/**
 * Status palette: warning and error are fixed ARGB colors, while success and primary come from the
 * app theme. The background uses each of them at 0.2 alpha.
 */
val SyncWarningColor = Color(0xFFFF9800)
val SyncSuccessColor = PlayHealthColors.NeonGreen
val SyncErrorColor = Color(0xFFE53935)
val SyncPrimaryColor = PlayHealthColors.ElectricBlue

/**
 * Draws a 24dp circle for status. The tooltip is only ever shown for REJECTED and FAILED, and only
 * after the warning icon is clicked, so a null tooltip makes that click show nothing.
 */
@Composable
fun SyncStatusIndicator(
    status: SyncStatus,
    tooltip: String? = null,
    modifier: Modifier = Modifier
) {
    // The transition runs for every status, but only the PENDING, BLOCKED_UPDATE and SYNCING
    // branches read its rotation value.
    val infiniteTransition = rememberInfiniteTransition(label = "sync_rotation")
    
    // A 1000 ms tween with linear easing and Restart gives one full turn per second at constant
    // speed, and the snap from 360 back to 0 is not visible because both angles look the same.
    val rotation = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "rotation"
    )

    // Picks the same hue as iconColor for each status, at 0.2 alpha so the full-strength icon
    // stands out against it. When status changes, the color fades from the old value instead of
    // snapping.
    val bgColor by animateColorAsState(
        targetValue = when (status) {
            SyncStatus.PENDING, SyncStatus.BLOCKED_UPDATE -> SyncWarningColor.copy(alpha = 0.2f)
            SyncStatus.SYNCED -> SyncSuccessColor.copy(alpha = 0.2f)
            SyncStatus.REJECTED, SyncStatus.FAILED -> SyncErrorColor.copy(alpha = 0.2f)
            SyncStatus.SYNCING -> SyncPrimaryColor.copy(alpha = 0.2f)
        },
        label = "bg_color"
    )

    val iconColor by animateColorAsState(
        targetValue = when (status) {
            SyncStatus.PENDING, SyncStatus.BLOCKED_UPDATE -> SyncWarningColor
            SyncStatus.SYNCED -> SyncSuccessColor
            SyncStatus.REJECTED, SyncStatus.FAILED -> SyncErrorColor
            SyncStatus.SYNCING -> SyncPrimaryColor
        },
        label = "icon_color"
    )
    
    // Kept by remember outside the status branch, so it survives recomposition and status changes.
    // A badge that goes from FAILED to SYNCED and back to FAILED still has it set.
    var showTooltip by remember { mutableStateOf(false) }

    Box(
        modifier = modifier
            .size(24.dp)
            .background(bgColor, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // PENDING, BLOCKED_UPDATE and SYNCING render the same rotating Sync icon and differ only
        // in iconColor.
        when (status) {
            SyncStatus.PENDING, SyncStatus.BLOCKED_UPDATE -> {
                Icon(
                    imageVector = Icons.Default.Sync,
                    contentDescription = "Ожидает синхронизации",
                    tint = iconColor,
                    modifier = Modifier
                        .size(16.dp)
                        .rotate(rotation.value)
                )
            }
            SyncStatus.SYNCING -> {
                Icon(
                    imageVector = Icons.Default.Sync,
                    contentDescription = "Ожидает синхронизации",
                    tint = iconColor,
                    modifier = Modifier
                        .size(16.dp)
                        .rotate(rotation.value)
                )
            }
            SyncStatus.SYNCED -> {
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = "Синхронизировано",
                    tint = iconColor,
                    modifier = Modifier.size(16.dp)
                )
            }
            SyncStatus.REJECTED, SyncStatus.FAILED -> {
                // The button fills the whole 24dp circle so the tap target matches the badge,
                // while the 16dp icon inside matches the size used by the other states.
                IconButton(
                    onClick = { showTooltip = true },
                    modifier = Modifier.size(24.dp)
                ) {
                    Icon(
                        imageVector = Icons.Default.Warning,
                        contentDescription = "Ошибка синхронизации",
                        tint = iconColor,
                        modifier = Modifier.size(16.dp)
                    )
                }
                
                // Needs both a prior click and a non-null tooltip.
                if (showTooltip && tooltip != null) {
                    Tooltip(
                        text = tooltip,
                        onDismiss = { showTooltip = false }
                    )
                }
            }
        }
    }
}

/**
 * Shows text on the theme's inverse surface and text colors. Clicking anywhere on the surface
 * calls onDismiss, which the indicator uses to clear its flag.
 */
@Composable
fun Tooltip(
    text: String,
    onDismiss: () -> Unit
) {
    Surface(
        modifier = Modifier.padding(8.dp).clickable(onClick = onDismiss),
        shape = MaterialTheme.shapes.small,
        color = MaterialTheme.colorScheme.inverseSurface,
        shadowElevation = 4.dp
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.inverseOnSurface
        )
    }
}
