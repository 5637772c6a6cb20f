/*
 * Supplies the building blocks shared by the profile and settings pages: a bordered rounded card,
 * a section heading with an optional action link, a navigation row, a switch row and a top bar
 * with a back arrow. None of them holds state: values come in as parameters, and every tap or
 * toggle goes out through a callback. Colours and text styles default to PlayHealthColors and
 * PlayHealthTextStyles, and only ToggleRow lets the caller pass a colour of its own.
 */
package com.tordabex.name.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * Shared by clip and border, so the background and the outline follow the same 16 dp corners.
 */
private val ProfileCardShape = RoundedCornerShape(16.dp)

/** A card of the profile and settings pages: a padded column on the card surface, 12 dp between rows. */
@Composable
fun ProfileCard(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The caller's modifier is applied first, so a weight or bringIntoViewRequester from outside
    // wraps the whole card. Clip comes before background so the fill is rounded, and padding comes
    // last so the content sits inside the border.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(ProfileCardShape)
            .background(PlayHealthColors.SurfaceCard)
            .border(1.dp, PlayHealthColors.BorderDefault, ProfileCardShape)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        content = content,
    )
}

/** A card's heading, with an action link on the right when both [actionLabel] and [onAction] are given. */
@Composable
fun SectionHeader(
    title: String,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, modifier = Modifier.weight(1f), style = PlayHealthTextStyles.H4, color = PlayHealthColors.TextPrimary)
        // The link appears only when both the label and the callback are non-null; either one
        // alone shows the bare title.
        if (actionLabel != null && onAction != null) {
            TextButton(onClick = onAction) {
                Text(actionLabel, style = PlayHealthTextStyles.BodySmall, color = PlayHealthColors.ElectricBlue)
            }
        }
    }
}

/** A row that opens another page: icon, title, optional subtitle and a chevron. */
@Composable
fun NavRow(
    icon: ImageVector,
    title: String,
    subtitle: String? = null,
    onClick: () -> Unit,
) {
    // Clip before clickable keeps the press ripple within the rounded corners. Padding after
    // clickable puts the vertical padding inside the touch area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description, so the title text is what accessibility services
        // read for the row.
        Icon(icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = PlayHealthColors.ElectricBlue)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(title, style = PlayHealthTextStyles.Body, color = PlayHealthColors.TextPrimary)
            if (subtitle != null) {
                // The subtitle wraps to at most two lines and is cut with an ellipsis.
                Text(subtitle, style = PlayHealthTextStyles.Caption, color = PlayHealthColors.TextSecondary, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
        }
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = PlayHealthColors.TextSecondary)
    }
}

/** A setting with a switch: title, optional subtitle; a disabled row is dimmed and cannot be switched. */
@Composable
fun ToggleRow(
    title: String,
    subtitle: String? = null,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true,
    subtitleColor: Color = PlayHealthColors.TextSecondary,
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            // A disabled row mutes only the title; the subtitle keeps subtitleColor either way.
            Text(title, style = PlayHealthTextStyles.Body, color = if (enabled) PlayHealthColors.TextPrimary else PlayHealthColors.TextMuted)
            if (subtitle != null) {
                Text(subtitle, style = PlayHealthTextStyles.Caption, color = subtitleColor)
            }
        }
        Spacer(Modifier.width(12.dp))
        // With enabled false, the Switch ignores taps, so onCheckedChange is not called.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
            colors = SwitchDefaults.colors(
                checkedThumbColor = PlayHealthColors.DarkBackground,
                checkedTrackColor = PlayHealthColors.NeonGreen,
                uncheckedThumbColor = PlayHealthColors.TextSecondary,
                uncheckedTrackColor = PlayHealthColors.DarkTech,
                uncheckedBorderColor = PlayHealthColors.BorderDefault,
            ),
        )
    }
}

/** Title bar of a profile sub-page, with a back arrow. */
@Composable
fun ProfileTopBar(title: String, onBack: () -> Unit) {
    // The back button comes first, so the title starts after the arrow.
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) {
            // The auto-mirrored arrow flips in right-to-left layouts.
            Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Назад", tint = PlayHealthColors.TextPrimary)
        }
        // A long title stays on one line and is cut with an ellipsis.
        Text(title, style = PlayHealthTextStyles.H3, color = PlayHealthColors.TextPrimary, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
