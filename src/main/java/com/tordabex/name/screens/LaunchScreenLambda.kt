/*
 * Renders one of many small Compose UI fragments, such as button labels, headers, badges, cards
 * and retry rows, from a single captured value. An instance holds an integer kind and an untyped
 * state, and is then called as a composable; the kind picks a branch and that branch casts the
 * state to the type it needs. The state must match the chosen branch's expected type, or the cast
 * throws during composition. Only kind 18 accepts a null state. The scope argument is passed in
 * but no branch reads it.
 */
package com.tordabex.name.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Badge
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.tordabex.name.data.LeaderboardEntry
import com.tordabex.name.data.User
import com.tordabex.name.data.remote.api.ActivityHistoryItemDto
import com.tordabex.name.data.remote.api.ProfileDto
import com.tordabex.name.domain.model.ActivityDetail
import com.tordabex.name.screens.history.QuestHistoryViewModel
import com.tordabex.name.screens.home.NotificationsBellUi
import com.tordabex.name.screens.inventory.InventorySectionUi
import com.tordabex.name.screens.inventory.SectionHeader
import com.tordabex.name.screens.notifications.InboxViewModel
import com.tordabex.name.screens.profile.BodyConfirm
import com.tordabex.name.screens.profile.ProfileEditUiState
import com.tordabex.name.screens.profile.ProfileTabUiState
import com.tordabex.name.screens.profilesetup.FeatureItem
import com.tordabex.name.screens.profilesetup.WizardTexts
import com.tordabex.name.screens.social.CurrentUserCard
import com.tordabex.name.screens.stats.BodyMetricsCard
import com.tordabex.name.screens.stats.ServerActivityJournalItem
import com.tordabex.name.screens.stats.StatsRadarSection
import com.tordabex.name.ui.components.TabItem
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

// Composable-лямбды экранов с захваченным состоянием: вариант содержимого
// выбирается по kind, захваченное значение передаётся в state.
class LaunchScreenLambda(
    val kind: Int,
    val state: Any?,
) {
    /**
     * The suppression covers the cast to State<Float> in kind 13: the Float type argument is
     * erased at runtime, so that cast checks only that the value is a State.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any?) {
        // Only kinds 0 to 19 (0 to 3, 7 and 14 aside) have their own branch. Any other kind falls through to the final
        // branch, which expects a TabItem.
        when (kind) {
            // Kind 10 shows the content for saving a profile edit. While saving is true, a 20dp
            // spinner replaces the text, so the label never shows while a save is running.
            10 -> {
                val uiState = state as ProfileEditUiState
                if (uiState.saving) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        strokeWidth = 2.dp,
                        color = PlayHealthColors.DarkTech,
                    )
                } else {
                    Text("Сохранить изменения", style = PlayHealthTextStyles.BodyBold)
                }
            }
            // Kind 11 shows the confirm label from a BodyConfirm in the Warning colour.
            11 -> {
                val confirm = state as BodyConfirm
                Text(
                    confirm.confirmLabel,
                    style = PlayHealthTextStyles.BodyBold,
                    color = PlayHealthColors.Warning,
                )
            }
            // Kind 12 treats a blank class name, including one that is only spaces, as no class
            // chosen. For example, a className of "  " shows "Выбрать класс" in Warning, while
            // "Mage" shows "Mage" in ElectricBlue.
            12 -> {
                val uiState = state as ProfileTabUiState
                Text(
                    text = uiState.className.ifBlank { "Выбрать класс" },
                    style = PlayHealthTextStyles.BodyBold,
                    color = if (uiState.className.isBlank()) PlayHealthColors.Warning else PlayHealthColors.ElectricBlue,
                )
            }
            13 -> {
                // The alpha value is read inside composition, so each change to the State
                // recomposes this column with the new opacity.
                val alphaState = state as State<Float>
                Column(
                    modifier = Modifier.alpha(alphaState.value),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The emoji is drawn at three times the H1 font size. For example, an H1 size
                    // of 24sp would give 72sp.
                    Text(
                        text = "🎮",
                        style = PlayHealthTextStyles.H1.copy(
                            fontSize = PlayHealthTextStyles.H1.fontSize * 3,
                        ),
                    )

                    androidx.compose.foundation.layout.Spacer(
                        modifier = Modifier
                            .height(24.dp),
                    )

                    Text(
                        text = "Настроим твой профиль",
                        style = PlayHealthTextStyles.H1,
                        color = PlayHealthColors.TextPrimary,
                        textAlign = TextAlign.Center,
                    )

                    androidx.compose.foundation.layout.Spacer(
                        modifier = Modifier
                            .height(16.dp),
                    )

                    Text(
                        text = "Ответь на несколько вопросов о\u00a0себе и\u00a0выбери класс героя.",
                        style = PlayHealthTextStyles.Body,
                        color = PlayHealthColors.TextSecondary,
                        textAlign = TextAlign.Center,
                    )

                    androidx.compose.foundation.layout.Spacer(
                        modifier = Modifier
                            .height(24.dp),
                    )

                    Column(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Destructuring into (title, description) requires each INTRO_FEATURES
                        // element to provide component1 and component2. Each element becomes one
                        // FeatureItem, spaced 12dp apart.
                        WizardTexts.INTRO_FEATURES.forEach { (title, description) ->
                            FeatureItem(title, description)
                        }
                    }
                }
            }
            15 -> {
                // Kind 15 passes the captured leaderboard entry straight to CurrentUserCard.
                CurrentUserCard(entry = state as LeaderboardEntry)
            }
            16 -> {
                // The upper bound in the heading is the size of this list itself. For example, a
                // list of 7 entries renders "Места 4–7".
                val others = state as List<*>
                Text(
                    text = "Места 4–" + others.size,
                    style = PlayHealthTextStyles.H3,
                    color = PlayHealthColors.TextPrimary,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                )
            }
            17 -> {
                // Kind 17 shows the body metrics card for the captured user at full width with
                // 16dp side padding.
                val user = state as User
                BodyMetricsCard(
                    user = user,
                    modifier = Modifier.fillMaxWidth()
                        .padding(horizontal = 16.dp),
                )
            }
            18 -> {
                // This is the only nullable cast. A null state is accepted, and StatsRadarSection
                // then receives null stats.
                val profile = state as ProfileDto?
                StatsRadarSection(
                    stats = profile?.stats,
                    modifier = Modifier.fillMaxWidth(1.0f).padding(horizontal = 16.dp),
                )
            }
            19 -> {
                // Kind 19 renders one server journal entry, with the same full-width, 16dp side
                // padding as kinds 17 and 18.
                val item = state as ActivityHistoryItemDto
                ServerActivityJournalItem(
                    item = item,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                )
            }
            4 -> {
                val detail = state as ActivityDetail
                // Kind 4 emits a caption and the note text with no container of their own, so the
                // caller's layout decides how they are arranged.
                Text("Заметка", style = PlayHealthTextStyles.Caption, color = PlayHealthColors.TextSecondary)
                Text(detail.note, style = PlayHealthTextStyles.Body, color = PlayHealthColors.TextPrimary)
            }
            5 -> {
                val viewModel = state as QuestHistoryViewModel
                // The method reference binds loadMore to the view model captured in state, so each
                // retry calls loadMore on that instance.
                RetryButton(onRetry = viewModel::loadMore)
            }
            6 -> {
                val bell = state as NotificationsBellUi
                // When badge is null, this branch emits nothing at all. When it is present, it
                // shows as a white-on-Error Badge.
                bell.badge?.let { b ->
                    Badge(
                        containerColor = PlayHealthColors.Error,
                        contentColor = Color.White,
                    ) { Text(b) }
                }
            }
            8 -> {
                val section = state as InventorySectionUi
                // Kind 8 delegates the whole header to SectionHeader for the captured inventory
                // section.
                SectionHeader(section)
            }
            9 -> {
                val viewModel = state as InboxViewModel
                // Kind 9 is the failure row for loading more notifications: a caption and a retry
                // button, centred across the full width.
                Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = "Не удалось загрузить следующие уведомления.",
                        style = PlayHealthTextStyles.Caption,
                        color = PlayHealthColors.TextSecondary,
                    )
                    // Pressing Повторить calls loadMore on the captured InboxViewModel again.
                    TextButton(onClick = viewModel::loadMore) { Text("Повторить") }
                }
            }
            else -> {
                // The badge value is turned into text with toString and shown in Caption style,
                // whatever type it holds.
                val tab = state as TabItem
                Text(
                    text = tab.badge.toString(),
                    style = PlayHealthTextStyles.Caption,
                )
            }
        }
    }
}
