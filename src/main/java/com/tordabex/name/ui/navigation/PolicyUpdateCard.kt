package com.tordabex.name.ui.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * The notice that the privacy policy changed: "Прочитать" opens it, "Понятно" and the close
 * button dismiss the notice.
 */
@Composable
fun PolicyUpdateCard(onRead: () -> Unit, onDismiss: () -> Unit, modifier: Modifier = Modifier) {
    val shape = RoundedCornerShape(16.dp)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .background(PlayHealthColors.SurfaceCard, shape)
            .border(1.dp, PlayHealthColors.BorderDefault, shape)
            .padding(start = 16.dp, bottom = 4.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "Мы обновили политику конфиденциальности",
                style = PlayHealthTextStyles.BodyBold,
                color = PlayHealthColors.TextPrimary,
                modifier = Modifier.weight(1f),
            )
            IconButton(onClick = onDismiss) {
                // The content description is the Russian word for "Close", read by accessibility
                // services; the tint comes from TextSecondary.
                Icon(Icons.Default.Close, "Закрыть", tint = PlayHealthColors.TextSecondary)
            }
        }
        Row(modifier = Modifier.fillMaxWidth().padding(end = 8.dp), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = onDismiss) { GotItButtonLabel() }
            TextButton(onClick = onRead) { ReadButtonLabel() }
        }
    }
}
