/*
 * Renders the onboarding page about progress as centred texts, a demo row with a level badge and a
 * streak chip, and an XP progress bar. The only input, next, is the XP threshold used in the
 * progress text and in the remaining-XP caption, while the earned amount is fixed at 9400. The
 * function extends ColumnScope, so it must be called inside a Column, and it adds its children
 * straight into that caller's layout.
 */
package com.tordabex.name.screens.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.tordabex.name.ui.components.LevelBadge
import com.tordabex.name.ui.components.StreakChip
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import com.tordabex.name.utils.FormatUtils

@Composable
internal fun ColumnScope.OnboardingPageProgressContent(next: Int) {
    // Copies the H1 theme style with double its font size, so the emoji shows as a large page
    // icon.
    Text(text = "📈", style = PlayHealthTextStyles.H1.run { copy(fontSize = fontSize * 2) })
    Spacer(modifier = Modifier.height(24.dp))
    Text(
        text = "Следи за прогрессом",
        style = PlayHealthTextStyles.H2,
        color = PlayHealthColors.TextPrimary,
        textAlign = TextAlign.Center,
    )
    Spacer(modifier = Modifier.height(16.dp))
    Text(
        text = "Копи опыт, повышай уровень и тренируйся день за днём\u00a0— дни подряд тоже считаются.",
        style = PlayHealthTextStyles.Body,
        color = PlayHealthColors.TextSecondary,
        textAlign = TextAlign.Center,
    )
    Spacer(modifier = Modifier.height(32.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Bottom,
    ) {
        DemoStat("уровень", "Уровень 5") { LevelBadge() }
        Spacer(modifier = Modifier.width(32.dp))
        // The plural phrase from FormatUtils.pluralRu for 7 is built twice, once bare for the
        // label and once with the number in front for the shown text.
        DemoStat("${FormatUtils.pluralRu(7, "день", "дня", "дней")} подряд", "7 ${FormatUtils.pluralRu(7, "день", "дня", "дней")} подряд") { StreakChip(true, showAnimation = false) }
    }

    Spacer(modifier = Modifier.height(24.dp))
    // Demo progress: 9400 XP earned towards the next level threshold
    val xpRemaining = (next - 9400).coerceAtLeast(0)
    Column(
        modifier = Modifier
            .fillMaxWidth(0.8f)
            .semantics(mergeDescendants = true) {
                // Merging descendants lets accessibility services read the bar and both texts as
                // one node, announced with the same progress string the visible text shows.
                contentDescription = FormatUtils.xpProgress(9400, next)
            },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The bar's fraction is 9400 divided by OnboardingTexts.DEMO_XP_NEXT, not by the next
        // parameter.
        LinearProgressIndicator(
            progress = { 9400f / OnboardingTexts.DEMO_XP_NEXT },
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .clip(RoundedCornerShape(4.dp)),
            color = PlayHealthColors.NeonGreen,
            trackColor = PlayHealthColors.ProgressBackground,
            strokeCap = StrokeCap.Round,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = FormatUtils.xpProgress(9400, next),
            style = PlayHealthTextStyles.BodyBold,
            color = PlayHealthColors.NeonGreen,
        )
        // xpRemaining is next minus 9400, floored at zero: a next of 10000 gives 600, while a next
        // of 9000 gives 0 instead of a negative amount.
        Text(
            text = "${FormatUtils.xp(xpRemaining)} до 6-го уровня",
            style = PlayHealthTextStyles.Caption,
            color = PlayHealthColors.TextSecondary,
        )
    }
}
