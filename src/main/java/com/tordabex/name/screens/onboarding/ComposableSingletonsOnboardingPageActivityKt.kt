/*
 * Lays out the onboarding activity page inside a column: a double-size emoji, a centred title and
 * description, a sample workout card and a caption listing activity kinds, using the shared
 * theme's text styles and colours.
 */
package com.tordabex.name.screens.onboarding

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

internal object ComposableSingletonsOnboardingPageActivityKt {
    @JvmField
    internal val lambda_1 = composableLambdaInstance(
        578482293,
        false,
        @Composable { _: ColumnScope ->
            Text(
                "🏃",
                style = PlayHealthTextStyles.H1.copy(
                    fontSize = PlayHealthTextStyles.H1.fontSize * 2
                )
            )
            // Vertical gaps run 24, 16, 32 and 16 dp, widest above the sample card.
            Spacer(
                Modifier.height(24.dp)
            )

            Text(
                "Отслеживай активность",
                color = PlayHealthColors.TextPrimary,
                textAlign = TextAlign.Center,
                style = PlayHealthTextStyles.H2
            )

            Spacer(
                Modifier.height(16.dp)
            )

            // The non-breaking space keeps the dash on the same line as the word before it.
            Text(
                "Записывай тренировки и прогулки\u00a0— за каждую начисляется опыт, " +
                        "а шкала энергии подскажет, когда пора отдохнуть.",
                color = PlayHealthColors.TextSecondary,
                textAlign = TextAlign.Center,
                style = PlayHealthTextStyles.Body
            )
            Spacer(
                Modifier.height(32.dp)
            )
            // Sample card at full width with a fixed energy-cost label, written with a minus sign
            // and a non-breaking space before the percent sign; every other argument is null or
            // false.
            PlayHealthWorkoutCard(
                Modifier.fillMaxWidth(1.0f), null, null, "\u221220\u00a0% энергии", false,
                null, false, null, null, null
            )
            Spacer(
                Modifier.height(16.dp)
            )
            // The caption is dimmer than the description, using the same secondary colour at 70%
            // opacity.
            Text(
                "Бег • Ходьба • Скакалка • Йога • Медитация • Силовые",
                color = PlayHealthColors.TextSecondary.copy(alpha = 0.7f),
                textAlign = TextAlign.Center,
                style = PlayHealthTextStyles.Caption
            )
        }
    )
}
