/*
 * Lays out the body of the next-quest card from top to bottom: an optional ready-rewards row, then
 * the quest block, then a full-width link to the quest list. The rewards row and the bottom link
 * both call the same onAll callback. Every part is driven by constructor values, so nothing here
 * keeps state between recompositions.
 */
package com.tordabex.name.screens.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.tordabex.name.screens.quests.CategoryChip
import com.tordabex.name.screens.quests.categoryColor
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * `NextQuestCardContent` — содержимое карточки следующего квеста: строка готовых
 * наград (если есть), категория и название квеста, прогресс через `HomeProgressBar`,
 * статус «Задание выполнено» и кнопка перехода ко всем квестам.
 */
internal class NextQuestCardContent(
    private val readyText: String?,
    private val quest: NextQuestUi?,
    private val onAll: () -> Unit,
    private val activeCount: Int,
) {

    @Composable
    operator fun invoke() {
        // The local copy lets the null check narrow the value to String for the call below.
        val readyTextSnapshot = readyText
        if (readyTextSnapshot != null) {
            ReadyRewardsRow(text = readyTextSnapshot, onClick = onAll)
        }
        // With no quest, only the optional rewards row and the link are drawn.
        quest?.let { q ->
            val chipColor = categoryColor(q.category, false)
            Row(verticalAlignment = Alignment.CenterVertically) {
                CategoryChip(q.categoryLabel, chipColor)
                Spacer(Modifier.weight(1f))
                Icon(Icons.Filled.ChevronRight, contentDescription = null, tint = PlayHealthColors.TextMuted)
            }
            Text(q.title, color = PlayHealthColors.TextPrimary, style = PlayHealthTextStyles.BodyBold)
            // The bar and its caption appear only when progressText is non-null. progressFraction
            // is not checked on its own.
            q.progressText?.let { progress ->
                HomeProgressBar(q.progressFraction, chipColor)
                Text(progress, color = PlayHealthColors.TextSecondary, style = PlayHealthTextStyles.Caption)
            }
            // This line is shown in addition to the progress, not instead of it.
            if (q.isReady) {
                Text(
                    "Задание выполнено",
                    color = PlayHealthColors.NeonGreen,
                    fontWeight = FontWeight.SemiBold,
                    style = PlayHealthTextStyles.Caption,
                )
            }
        }
        // heightIn(min = 40.dp) keeps the tap target at least 40 dp tall, even though it holds a
        // single line of text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 40.dp)
                .clickable(role = Role.Button, onClick = onAll),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // For example, an activeCount of 3 gives "Все квесты (3)". A count of zero or below
            // drops the brackets.
            val label = if (activeCount > 0) "Все квесты ($activeCount)" else "Все квесты"
            Text(label, color = PlayHealthColors.NeonGreen, style = PlayHealthTextStyles.BodyBold)
        }
    }
}
