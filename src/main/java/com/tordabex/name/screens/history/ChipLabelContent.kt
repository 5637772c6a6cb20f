/*
 * Draws one text label as a composable body. The class holds the label and a variant number, and
 * invoking it with a Composer draws a single Text. The number chooses the padding, colour and
 * style of that Text.
 */
package com.tordabex.name.screens.history

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * Текст подписи чипов и карточек; вариант оформления выбирается по [classId].
 */
private class ChipLabelContent(
    private val label: String,
    private val classId: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) {
        // Variants 0 and 2 both use the body-small style, and so do 8 and 10 with the primary
        // colour and H3. Variant 1 is padded 14 by 6 dp and dims the theme's onSurface colour to
        // 85% opacity. Any number outside 0..10 falls back to a caption in the primary colour with
        // 8 by 4 dp padding.
        when (classId) {
            0 -> Text(label, style = PlayHealthTextStyles.BodySmall)
            1 -> Text(
                label,
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp),
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.85f),
                style = MaterialTheme.typography.labelLarge
            )
            2 -> Text(label, style = PlayHealthTextStyles.BodySmall)
            3 -> Text(label, color = PlayHealthColors.TextMuted)
            4 -> Text(label, color = PlayHealthColors.TextSecondary)
            5 -> Text(label, color = PlayHealthColors.Error)
            6 -> Text(label)
            7 -> Text(label, style = PlayHealthTextStyles.Caption)
            8 -> Text(label, color = PlayHealthColors.TextPrimary, style = PlayHealthTextStyles.H3)
            9 -> Text(label, color = PlayHealthColors.TextSecondary, style = PlayHealthTextStyles.Body)
            10 -> Text(label, color = PlayHealthColors.TextPrimary, style = PlayHealthTextStyles.H3)
            else -> Text(
                label,
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                color = PlayHealthColors.TextPrimary,
                style = PlayHealthTextStyles.Caption
            )
        }
    }

}
