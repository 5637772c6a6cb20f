/*
 * Draws the energy card body in a column: a header row, the bar, then up to three optional text
 * lines chosen by which EnergyUi fields are non-null, plus the avatar that heads the home header.
 */
package com.tordabex.name.screens.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.tordabex.name.ui.components.UserAvatarImage
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * Body of the energy card: bolt, title and current value, the bar, then the optional loan, red
 * zone and reset or note lines.
 */
@Composable
internal fun ColumnScope.EnergyCardContent(accent: Color, energy: EnergyUi) {
    // Header row: bolt icon, title and current value
    Row(verticalAlignment = Alignment.CenterVertically) {
        val bolt = Icons.Filled.Bolt
        val iconModifier = Modifier.size(20.dp)
        // A null content description marks the bolt as decorative, so only the title and value
        // text carry meaning for accessibility.
        Icon(bolt, null, iconModifier, accent)
        Spacer(Modifier.width(6.dp))
        val style = PlayHealthTextStyles.BodyBold
        val titleColor = PlayHealthColors.TextPrimary
        // Weight 1 with fill makes the title take all leftover width, pushing the value text to
        // the row's end.
        Text(
            "\u042d\u043d\u0435\u0440\u0433\u0438\u044f",
            Modifier.weight(1.0f, true), titleColor, style = style,
        )
        // When the value is not known, the text uses the muted color instead of the accent.
        Text(energy.valueText, color = if (!energy.known) PlayHealthColors.TextMuted else accent, style = style)
    }
    EnergyBar(energy)
    val loanText = energy.loanText
    if (loanText != null) {
        val smallStyle = PlayHealthTextStyles.BodySmall
        Text(loanText, color = PlayHealthColors.Warning, style = smallStyle)
    }
    val redZoneText = energy.redZoneText
    if (redZoneText != null) {
        val smallStyle = PlayHealthTextStyles.BodySmall
        Text(redZoneText, color = PlayHealthColors.Error, style = smallStyle)
    }
    // Missing parts drop out before joining: reset and note give "reset · note", only one of them
    // gives that text alone, and neither skips the caption entirely.
    val parts = arrayOf(energy.resetText, energy.noteText).filterNotNull()
    if (parts.isNotEmpty()) {
        val joined = parts.joinToString(" \u00b7 ")
        val captionStyle = PlayHealthTextStyles.Caption
        Text(joined, color = PlayHealthColors.TextMuted, style = captionStyle)
    }
}

/** The hero of the home header: the player's avatar in a 64 dp ring of [accent]. */
@Composable
internal fun HeaderHeroAvatar(accent: Color, header: HomeHeaderUi) {
    UserAvatarImage(header.avatar, 64.dp, true, accent, 2.dp)
}
