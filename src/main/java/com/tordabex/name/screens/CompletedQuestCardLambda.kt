/*
 * Supplies the composable content of a completed quest card, picked by a classId fixed at
 * construction. Branch 0 lays out the title, an optional description, the XP reward and the
 * difficulty. Branch 1 shows the rewards section, and any other value shows the quest info
 * section. Every branch renders from the captured Quest and returns Unit to fit Function3.
 */
package com.tordabex.name.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.tordabex.name.data.Quest
import kotlin.jvm.functions.Function3

/** Content lambdas of CompletedQuestCard: the card body (0), rewards (1) and quest info (2). */
class CompletedQuestCardLambda(
    private val quest: Quest,
    private val classId: Int
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (classId) {
        0 -> {
            // column with title/description/xp
            val composer = p2 as Composer
            val changed = (p3 as Number).toInt()
            // The column is skipped only when changed masked with 0x11 is exactly 0x10 and the
            // composer may skip. Thus changed = 0x10 skips, while 0x01 redraws.
            if (changed and 0x11 == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Column(Modifier.padding(16.dp), Arrangement.spacedBy(8.dp)) {
                    Text(quest.title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                    when {

                        // An empty or whitespace-only description adds no Text, so the 8 dp
                        // spacing then falls only between the title and the reward row.
                        quest.description.isNotBlank() -> {
                            Text(quest.description, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                            Unit
                        }

                        else -> {
                            Unit
                        }
                    }
                    Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                        // xpReward and difficulty are shown exactly as their string forms, with no
                        // formatting.
                        Text("Награда: ${quest.xpReward} XP", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodyMedium)
                        Text("Сложность: ${quest.difficulty}", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
                    }
                }
            }
            Unit
        }
        // Branch 1 and the fallback ignore their arguments. Any classId other than 0 or 1 shows
        // the quest info section.
        1 -> {
            // RewardsSection(quest)
            RewardsSection(quest)
            Unit
        }
        else -> {
            // QuestInfoSection(quest)
            QuestInfoSection(quest)
            Unit
        }
    }
}
