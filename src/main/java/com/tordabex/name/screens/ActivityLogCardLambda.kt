/*
 * Supplies the composable content drawn inside an activity log card, picking one branch by a
 * classId fixed at construction. Branch 0 draws the header row, branch 1 the stats grid, branch 2
 * the XP breakdown, and any other value the notes card. Every branch renders from the captured
 * ActivityLog and returns Unit to fit the Function3 signature.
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
import com.tordabex.name.data.ActivityLog
import kotlin.jvm.functions.Function3

// Content lambdas of ActivityLogCard: the card body (0) and the expandable sections (1..3)
class ActivityLogCardLambda(
    private val activity: ActivityLog,
    private val classId: Int
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Because classId never changes after construction, each instance always renders the same
     * branch.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (classId) {
        0 -> {
            // header Row
            val composer = p2 as Composer
            // In this branch p2 is cast to the Composer and p3 to the changed bit mask.
            val changed = (p3 as Number).toInt()
            // The row is skipped only when changed masked with 0x11 is exactly 0x10 and the
            // composer reports it may skip. For example, changed = 0x10 skips, while 0x11 or 0x00
            // always redraws.
            if (changed and 0x11 == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Row { title + duration, xp badge }
                Row(Modifier.fillMaxWidth().padding(16.dp), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                    // left column: activity name + duration/rpe
                    Column {
                        Text(activity.activityType.displayName, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.titleMedium)
                        // durationMin and rpe are placed into the string exactly as stored, with
                        // no formatting or range check on either value.
                        Text("${activity.durationMin} мин • RPE ${activity.rpe}", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                    }
                    // xp badge
                    Text("+${activity.earnedXp} XP", color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
                }
            }
            Unit
        }
        // Branches 1, 2 and the fallback ignore all three arguments and draw one child section
        // with 16 dp horizontal padding. A classId other than 0, 1 or 2 lands on the notes card
        // rather than failing.
        1 -> {
            // StatsGrid(activity, modifier)
            StatsGrid(activity, Modifier.padding(horizontal = 16.dp))
            Unit
        }
        2 -> {
            // XpBreakdownCard(activity, modifier)
            XpBreakdownCard(activity, Modifier.padding(horizontal = 16.dp))
            Unit
        }
        else -> {
            // notes section: activity.notes
            NotesCard(activity.notes, Modifier.padding(horizontal = 16.dp))
            Unit
        }
    }
}
