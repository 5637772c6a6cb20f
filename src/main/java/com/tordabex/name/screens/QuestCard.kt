/*
 * Draws a fixed-width quest card with the title, an animated progress bar and a percentage label,
 * and makes nearly finished quests glow. QuestCard reads the quest's progress fraction once per
 * composition and feeds it to both the bar animation and the percentage text. As a result, the
 * number jumps straight to a new value while the bar eases toward it. getQuestTypeColor picks the
 * bar colour from the quest type whenever the card is not glowing.
 */
package com.tordabex.name.screens

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.tordabex.name.data.Quest
import com.tordabex.name.data.QuestStatus
import com.tordabex.name.data.QuestType
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

@Composable
fun QuestCard(quest: Quest, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // getProgressPercentage returns a fraction, not a percent. The code compares it with 0.8f and
    // multiplies it by 100 for the label, so 0.8 reads as 80%.
    val progressPercentage = quest.getProgressPercentage()
    val isReadyToComplete = quest.status == QuestStatus.READY_TO_COMPLETE
    // The bar animates the value clamped to 0..1 over one second.
    val animatedProgress by animateFloatAsState(progressPercentage.coerceIn(0.0f, 1.0f), tween(durationMillis = 1000, easing = FastOutSlowInEasing), label = "questProgress")
    // The glow starts at 80% progress or when the quest is ready to complete, whichever comes
    // first.
    val shouldGlow = progressPercentage >= 0.8f || isReadyToComplete
    // While glowing, alpha pulses from 0 to 0.3 and back each second, repeating.
    val glowTransition = rememberInfiniteTransition(label = "glowTransition")
    // The infinite transition is created on every composition regardless of shouldGlow. Only
    // glowModifier below decides whether the pulsing alpha is used.
    val glowAlpha by glowTransition.animateFloat(
        0.0f,
        0.3f,
        infiniteRepeatable<Float>(tween(1000), RepeatMode.Reverse),
        label = "glowAlpha"
    )
    // Both shadow colours take the pulsing alpha. The 16 dp corner radius matches the card shape,
    // so the glow follows the card's outline.
    val glowModifier = if (shouldGlow) Modifier.shadow(12.dp, RoundedCornerShape(16.dp), ambientColor = PlayHealthColors.NeonGreen.copy(alpha = glowAlpha), spotColor = PlayHealthColors.NeonGreen.copy(alpha = glowAlpha)) else Modifier
    // The caller's modifier is applied first, then the fixed 200 dp width, then the glow. Any
    // width the caller sets is therefore followed by this one.
    Card(
        onClick = onClick,
        modifier = modifier.width(200.dp).then(glowModifier),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = PlayHealthColors.CardBackground)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = quest.title,
                color = PlayHealthColors.TextPrimary,
                style = PlayHealthTextStyles.H4,
                maxLines = 2
            )
            // A glowing card gets a green bar instead of its type colour. For example, a DAILY
            // quest at 85% shows green rather than ElectricBlue.
            LinearProgressIndicator(
                progress = { animatedProgress },
                modifier = Modifier.fillMaxWidth(),
                color = if (shouldGlow) PlayHealthColors.NeonGreen else getQuestTypeColor(quest.type)
            )
            // The label uses the raw, unclamped fraction, truncated toward zero. So 0.857 shows
            // 85%, and 1.2 would show 120% while the bar stays full.
            Text(
                text = "${(progressPercentage * 100).toInt()}%",
                color = PlayHealthColors.TextSecondary,
                style = PlayHealthTextStyles.Caption
            )
        }
    }
}

/**
 * The when is exhaustive, so a new QuestType will not compile until it is mapped here.
 */
private fun getQuestTypeColor(type: QuestType): Color {
    return when (type) {
        QuestType.DAILY -> PlayHealthColors.ElectricBlue
        QuestType.WEEKLY -> Color(0xFF9C27B0)
        QuestType.MONTHLY -> Color(0xFF00BCD4)
        QuestType.SPECIAL -> PlayHealthColors.XpGold
        QuestType.ACHIEVEMENT -> Color(0xFFFF9800)
        QuestType.CHAIN -> Color(0xFFFF5722)
        // Server quests take the colours of their categories on the quests screen.
        QuestType.STORY -> PlayHealthColors.NeonGreen
        QuestType.JOURNEY -> PlayHealthColors.Info
        QuestType.EVENT -> PlayHealthColors.XpGold
        QuestType.SYSTEM -> PlayHealthColors.Warning
    }
}
