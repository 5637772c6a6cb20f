/*
 * Shared loading, error, empty and pull-to-refresh views in theme colours and text styles. The
 * error and empty states are centred full-width columns with 24 dp padding and 8 dp gaps, and each
 * shows only the parts whose arguments are given. The error state offers a retry text button, and
 * the empty state offers a ghost button. The spinner and the refresh indicator wrap Material 3
 * components and only set the kit's colours and sizes.
 */
package com.tordabex.name.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/** The kit's progress spinner: neon green, 24, 40 or 56 dp across. */
@Composable
fun PlayHealthLoadingSpinner(
    modifier: Modifier = Modifier,
    size: LoadingSize = LoadingSize.Medium,
) {
    // The stroke grows with the diameter: 2, 3 and 4 dp for small, medium and large.
    val (diameter, stroke) = when (size) {
        LoadingSize.Small -> 24.dp to 2.dp
        LoadingSize.Medium -> 40.dp to 3.dp
        LoadingSize.Large -> 56.dp to 4.dp
    }
    // No progress value is passed, so the spinner runs indeterminately over the track colour.
    CircularProgressIndicator(
        modifier = modifier.size(diameter),
        color = PlayHealthColors.NeonGreen,
        strokeWidth = stroke,
        trackColor = PlayHealthColors.ProgressBackground,
    )
}

/** Text button that re-runs a failed load. */
@Composable
fun RetryButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The click goes straight to the caller's onClick. The label and its colour are fixed.
    TextButton(onClick = onClick, modifier = modifier) {
        Text(
            text = "Повторить",
            style = PlayHealthTextStyles.BodyBold,
            color = PlayHealthColors.ElectricBlue,
        )
    }
}

/**
 * A failed load in place of its content: an error glyph, the optional [title], the [message] and,
 * when [onRetry] is given, a retry button.
 */
@Composable
fun PlayHealthErrorState(
    modifier: Modifier = Modifier,
    title: String? = null,
    message: String,
    onRetry: (() -> Unit)? = null,
) {
    // fillMaxWidth comes before padding, so the 24 dp inset is taken out of the full width.
    Column(
        modifier = modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The error glyph is always shown at 40 dp in the warning tint, while the empty state's
        // icon is optional.
        Icon(
            imageVector = Icons.Filled.ErrorOutline,
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            tint = PlayHealthColors.Warning,
        )
        if (title != null) {
            Text(title, style = PlayHealthTextStyles.H4, color = PlayHealthColors.TextPrimary, textAlign = TextAlign.Center)
        }
        Text(message, style = PlayHealthTextStyles.Body, color = PlayHealthColors.TextSecondary, textAlign = TextAlign.Center)
        // Without onRetry there is no button, and the user can only read the message.
        if (onRetry != null) {
            RetryButton(onClick = onRetry)
        }
    }
}

/**
 * An empty list or a missing item: an optional [icon], the [title], the optional [description]
 * and, when both [actionLabel] and [onAction] are given, a button.
 */
@Composable
fun PlayHealthEmptyState(
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    title: String,
    description: String? = null,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
) {
    Column(
        modifier = modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The icon is drawn at 48 dp in the secondary text colour only when one is passed.
        if (icon != null) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = PlayHealthColors.TextSecondary,
            )
        }
        Text(title, style = PlayHealthTextStyles.H4, color = PlayHealthColors.TextPrimary, textAlign = TextAlign.Center)
        if (description != null) {
            Text(description, style = PlayHealthTextStyles.Body, color = PlayHealthColors.TextSecondary, textAlign = TextAlign.Center)
        }
        // Both are needed: a label with no handler, or a handler with no label, shows no button.
        if (actionLabel != null && onAction != null) {
            PlayHealthGhostButton(text = actionLabel, onClick = onAction)
        }
    }
}

/** The pull-to-refresh indicator in the kit's colours. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlayHealthPullRefreshIndicator(state: PullToRefreshState, modifier: Modifier = Modifier) {
    // The caller owns state, which drives how far the container is pulled and when it spins. The
    // OptIn is needed because this Material 3 API is experimental.
    PullToRefreshContainer(
        state = state,
        modifier = modifier,
        containerColor = PlayHealthColors.SurfaceCard,
        contentColor = PlayHealthColors.NeonGreen,
    )
}
