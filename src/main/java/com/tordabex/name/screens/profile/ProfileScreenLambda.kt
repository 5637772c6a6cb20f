/*
 * Builds two profile cards from one ProfileTabUiState snapshot that is read through State.value.
 * The history card picks a subtitle from the summary and the recent workouts, then shows one row
 * for each recent workout and two navigation rows. The second navigation row uses a vector icon
 * that is built on first use and kept in the file-level taskAlt variable, which every later call
 * reuses. The body card shows the body values next to today's date and links to the edit screen.
 */
package com.tordabex.name.screens.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import com.tordabex.name.screens.history.HistoryFormat
import com.tordabex.name.screens.history.HistoryItemRow
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import java.time.LocalDate

// Иконка Filled.TaskAlt, строится один раз при первом использовании.
private var taskAlt: ImageVector? = null

/** The history card of the profile: the all-time totals, the latest workouts and the history links. */
@Composable
internal fun ProfileHistoryCard(navigator: ProfileNavigator, state: State<ProfileTabUiState>, today: LocalDate?) {
    ProfileCard {
        SectionHeader("История")
        val historySummary = state.value.historySummary
        var historySubtitle: String? = null
        if (historySummary != null) {
            val empty = state.value.recentWorkouts.isEmpty()
            // Subtitle cases: a null summary shows no subtitle. A positive activity count shows
            // the totals line. Zero activities with no recent workouts shows the empty-state
            // prompt. Zero activities with one or more recent workouts shows no subtitle.
            if (historySummary.totals.activities > 0) {
                historySubtitle = "За всё время: " + HistoryFormat.totalsLine(historySummary)
            } else if (empty) {
                historySubtitle = "Тренировок пока нет. Нажми «+», чтобы записать первую."
            }
        }
        if (historySubtitle != null) {
            Text(historySubtitle, color = PlayHealthColors.TextSecondary, style = PlayHealthTextStyles.BodySmall)
        }
        for (workout in state.value.recentWorkouts) {
            // Keying remember on both navigator and workout keeps the same click lambda across
            // recompositions. A new lambda is made only when either key changes, so the row's
            // onClick stays the same object meanwhile.
            val onClick = remember(navigator, workout) { { navigator.openActivity(workout.id) } }
            // today may be null here, and it is passed to the row unchanged.
            HistoryItemRow(workout, today, onClick)
        }
        NavRow(Icons.Filled.History, "Вся история", null, navigator.openHistory)
            // Later compositions find the stored icon and skip building it again.
            var icon = taskAlt
            if (icon == null) {
                // The 24 by 24 viewport matches the 24 dp size, so one path unit is one dp at the
                // default size.
                val builder = ImageVector.Builder("Filled.TaskAlt", 24.dp, 24.dp, 24f, 24f, autoMirror = false)
                val color = SolidColor(Color.Black)
                val path = PathBuilder()
                path.moveTo(22.0f, 5.18f)
                path.lineTo(10.59f, 16.6f)
                path.lineToRelative(-4.24f, -4.24f)
                path.lineToRelative(1.41f, -1.41f)
                path.lineToRelative(2.83f, 2.83f)
                path.lineToRelative(10.0f, -10.0f)
                path.lineTo(22.0f, 5.18f)
                path.close()
                // The second subpath starts here; the first was ended by close().
                path.moveTo(19.79f, 10.22f)
                path.curveTo(19.92f, 10.79f, 20.0f, 11.39f, 20.0f, 12.0f)
                path.curveToRelative(0.0f, 4.42f, -3.58f, 8.0f, -8.0f, 8.0f)
                path.reflectiveCurveToRelative(-8.0f, -3.58f, -8.0f, -8.0f)
                path.curveToRelative(0.0f, -4.42f, 3.58f, -8.0f, 8.0f, -8.0f)
                path.curveToRelative(1.58f, 0.0f, 3.04f, 0.46f, 4.28f, 1.25f)
                path.lineToRelative(1.44f, -1.44f)
                path.curveTo(16.1f, 2.67f, 14.13f, 2.0f, 12.0f, 2.0f)
                path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                path.curveToRelative(0.0f, 5.52f, 4.48f, 10.0f, 10.0f, 10.0f)
                path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                path.curveToRelative(0.0f, -1.19f, -0.22f, -2.33f, -0.6f, -3.39f)
                path.lineTo(19.79f, 10.22f)
                path.close()
                // Both subpaths are added as one path with a solid black fill.
                builder.addPath(path.nodes, fill = color)
                icon = builder.build()
                taskAlt = icon
            }
        NavRow(icon, "История заданий", null, navigator.openQuestHistory)
    }
}

/** The body card of the profile: sex, birth year with the age, height and weight, and the edit link. */
@Composable
internal fun ProfileBodyCard(navigator: ProfileNavigator, state: State<ProfileTabUiState>, today: LocalDate) {
    ProfileCard {
        SectionHeader("Параметры тела", "Изменить", navigator.openProfileEdit)
        // today is non-null in this card, while the history card accepts a null date.
        BodyValuesGrid(state.value.body, today)
        Text("Видны только тебе.", color = PlayHealthColors.TextMuted, style = PlayHealthTextStyles.Caption)
    }
}
