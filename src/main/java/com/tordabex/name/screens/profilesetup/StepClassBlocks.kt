/*
 * Draws one of several small Compose UI blocks, chosen by the integer classId given at
 * construction. Each branch reads the shared MutableState's value and casts it to the type that
 * branch expects, so each state must be paired with the matching id. Branch 6 builds a second
 * instance with id 5 on the same state, which reuses the stats block inside a profile card. Branch
 * 8 is the only one that writes to the state.
 */
package com.tordabex.name.screens.profilesetup

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.screens.classes.ClassSelectUiState
import com.tordabex.name.screens.history.HistoryUiState
import com.tordabex.name.screens.profile.ProfileCard
import com.tordabex.name.screens.profile.ProfileTabUiState
import com.tordabex.name.screens.profile.SectionHeader
import com.tordabex.name.screens.profile.StatsRadar
import com.tordabex.name.screens.quests.JournalHeader
import com.tordabex.name.screens.quests.StoryJournalUiState
import com.tordabex.name.screens.social.JoinLeaderboardCard
import com.tordabex.name.screens.stats.statsFirstSectionContent
import com.tordabex.name.screens.stats.statsSecondSectionContent
import com.tordabex.name.ui.components.PlayHealthPasswordMeter
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * Shared composable content blocks; [classId] selects which block is drawn
 * from the value held in [state].
 */
internal class StepClassBlocks(
    private val state: MutableState<*>,
    private val classId: Int
) {
    /**
     * The suppression covers the unchecked cast of the state to MutableState<Boolean> in branch 8.
     * The other casts throw ClassCastException during composition if the value has the wrong type.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any) {
        // The id is fixed per instance, so the same instance always draws the same branch and only
        // the state's value changes between recompositions.
        when (classId) {
            0 -> {
                // A null value or AvatarClass.NOT_SELECTED yields null, so nothing is drawn until
                // a real class is chosen.
                val realClass = (state.value as AvatarClass?)?.takeIf { it != AvatarClass.NOT_SELECTED }
                realClass?.let { cls ->
                    Column {
                        // The spacer sits inside the same let block as the card, so the 16dp gap
                        // appears and disappears together with the card.
                        Spacer(Modifier.height(16.dp))
                        ClassInfoCard(cls)
                    }
                }
            }
            1 -> {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(Icons.Default.CheckCircle, contentDescription = null)
                    Spacer(Modifier.width(8.dp))
                    // The Boolean state works as a saving flag: true shows the in-progress label
                    // and false shows the save prompt.
                    Text(
                        text = if (state.value as Boolean) "Сохраняем…" else "Сохранить параметры",
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
            2 -> {
                Column(modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
                    // The state holds the current password string, and the meter redraws whenever
                    // it changes.
                    PlayHealthPasswordMeter(state.value as String, Modifier.fillMaxWidth())
                }
            }
            3 -> {
                val uiState = state.value as ClassSelectUiState
                // While saving, a 20dp spinner replaces the label. Otherwise classSelected chooses
                // between the change-class label and the confirm label.
                if (uiState.saving) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = PlayHealthColors.DarkTech,
                        strokeWidth = 2.dp
                    )
                } else {
                    Text(
                        text = if (uiState.classSelected) "Сменить класс" else "Подтвердить",
                        style = PlayHealthTextStyles.BodyBold
                    )
                }
            }
            4 -> {
                val uiState = state.value as HistoryUiState
                // fromDevice chooses which offline message is shown; both messages use the warning
                // color.
                Text(
                    text = if (uiState.fromDevice) "Нет связи — показаны тренировки, сохранённые на телефоне"
                    else "Нет связи — показаны сохранённые данные",
                    style = PlayHealthTextStyles.Caption,
                    color = PlayHealthColors.Warning
                )
            }
            5 -> {
                SectionHeader(title = "Характеристики")
                StatsRadar(stats = (state.value as ProfileTabUiState).stats)
            }
            6 -> {
                // Because it reuses id 5 on the same state, this branch also requires the state to
                // hold a ProfileTabUiState.
                ProfileCard { StepClassBlocks(state, 5)(this) }
            }
            7 -> {
                JournalHeader(uiState = state.value as StoryJournalUiState)
            }
            8 -> {
                // remember keeps one lambda across recompositions. Calling it sets the Boolean
                // state to true, which recomposes every reader of that state.
                val onJoin = remember { { (state as MutableState<Boolean>).value = true } }
                JoinLeaderboardCard(onJoin)
            }
            9 -> {
                // The label is always the same text; only its color follows the flag, neon green
                // when true and muted otherwise.
                Text(
                    text = "Принять",
                    color = if (state.value as Boolean) PlayHealthColors.NeonGreen else PlayHealthColors.TextMuted
                )
            }
            10 -> {
                // The fade starts 300ms after visible becomes true and lasts 300ms, so it runs
                // from 300 to 600ms.
                AnimatedVisibility(
                    visible = state.value as Boolean,
                    enter = fadeIn(
                        animationSpec = tween(
                            durationMillis = 300,
                            delayMillis = 300
                        )
                    ),
                    content = statsFirstSectionContent
                )
            }
            else -> {
                // Every id outside 0–10, including negative ids, lands here. The 350ms delay means
                // that when both flags flip together, this section fades in over 350–650ms, 50ms
                // behind the first section.
                AnimatedVisibility(
                    visible = state.value as Boolean,
                    enter = fadeIn(
                        animationSpec = tween(
                            durationMillis = 300,
                            delayMillis = 350
                        )
                    ),
                    content = statsSecondSectionContent
                )
            }
        }
    }
}
