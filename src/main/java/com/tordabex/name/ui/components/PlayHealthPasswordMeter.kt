/*
 * Calls passwordStrength on every recomposition and uses the level, colour and label it returns,
 * so the meter follows each change to password.
 */
package com.tordabex.name.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.tordabex.name.screens.passwordStrength
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/** Индикатор надёжности пароля: три деления, закрашенные до уровня, и подпись уровня. */
@Composable
fun PlayHealthPasswordMeter(password: String, modifier: Modifier = Modifier) {
    val strength = passwordStrength(password)
    Column(modifier) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // Segment index i is filled when i < level. For example, level 2 fills indices 0 and 1
            // and leaves index 2 in the border colour. A level of 0 or less fills no segments, and
            // 3 or more fills all three.
            repeat(3) { index ->
                Spacer(
                    Modifier
                        .weight(1f)
                        .height(4.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(if (index < strength.level) strength.color else PlayHealthColors.Border)
                )
            }
        }
        Spacer(Modifier.height(4.dp))
        // The label uses the same colour as the filled segments.
        Text(strength.label, style = PlayHealthTextStyles.Caption, color = strength.color)
    }
}
