/*
 * Renders the day summary text, followed by optional pending-upload and note lines. These are
 * emitted as sibling composables, so the caller's layout decides how they stack. The blocked flag
 * only changes colors here: it switches the upload row from warning to error.
 */
package com.tordabex.name.screens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * `TodaySummary` — summary дня; pendingText (с иконкой выгрузки) и note
 * опциональны и рендерятся, только если заданы.
 */
internal class TodayCardSummary(
    private val ui: TodayUi,
    private val blocked: Boolean,
) {

    @Composable
    operator fun invoke() {
        Text(ui.summary, color = PlayHealthColors.TextPrimary, style = PlayHealthTextStyles.Body)
        // Without pendingText, neither the icon nor its text is drawn, so blocked has no visible
        // effect.
        ui.pendingText?.let { pending ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The icon and the text use the same color condition, so both turn to the error
                // color together when blocked.
                Icon(
                    Icons.Filled.CloudUpload,
                    null,
                    Modifier.size(16.dp),
                    if (blocked) PlayHealthColors.Error else PlayHealthColors.Warning,
                )
                // This is the gap between the 16 dp icon and the pending text.
                Spacer(Modifier.width(6.dp))
                Text(
                    pending,
                    color = if (blocked) PlayHealthColors.Error else PlayHealthColors.Warning,
                    style = PlayHealthTextStyles.BodySmall,
                )
            }
        }
        // The note is drawn last, after the pending row, whether or not that row appears.
        ui.note?.let { note ->
            Text(note, color = PlayHealthColors.TextMuted, style = PlayHealthTextStyles.Caption)
        }
    }
}
