/*
 * Draws one of four screen slots chosen by kind: a top bar with back and close buttons, a bottom
 * navigation bar, a leaderboard privacy toggle with a consent document link, or a friends consent
 * block. The same untyped constructor parameters take a different role in each slot and are cast
 * to the type that slot needs. A caller must therefore pass matching types for the chosen kind, or
 * the casts throw ClassCastException.
 */
package com.tordabex.name.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.tordabex.name.navigation.MainNavActions
import com.tordabex.name.navigation.TabBadges
import com.tordabex.name.refresh.AppTab
import com.tordabex.name.screens.social.ConsentCheckbox
import com.tordabex.name.screens.social.ConsentLists
import com.tordabex.name.screens.social.SocialPrimaryButton
import com.tordabex.name.ui.navigation.PlayHealthBottomNavBar
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import com.tordabex.name.viewmodels.SettingsViewModel

/** Composable slot content; [kind] selects which slot is drawn. */
private class ProfileMetricsScreenSlots(
    private val kind: Int,
    private val canGoBack: Boolean,
    private val navController: Any?,
    private val onSkip: Any?,
    private val isSaving: MutableState<*>,
) {
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // In this slot navController is the real controller, onSkip is the close action
                // and isSaving holds a Boolean.
                val controller = navController as NavHostController
                val skip = onSkip as () -> Unit
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        if (canGoBack) {
                            // Back is offered only when canGoBack is true, and both buttons are
                            // disabled while a save is running.
                            IconButton(
                                onClick = { controller.popBackStack() },
                                enabled = !(isSaving.value as Boolean),
                            ) {
                                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                            }
                        }
                    },
                    actions = {
                        IconButton(onClick = skip, enabled = !(isSaving.value as Boolean)) {
                            Icon(Icons.Default.Close, contentDescription = null)
                        }
                    },
                    colors =
                        TopAppBarDefaults.topAppBarColors(
                            containerColor = MaterialTheme.colorScheme.surface,
                        ),
                )
            }
            // Here canGoBack decides whether the bar is drawn at all.
            1 ->
                if (canGoBack) {
                    // In this slot isSaving carries the tab badges, navController the current tab
                    // and onSkip the navigation actions.
                    val badges = isSaving.value as TabBadges
                    val tab = navController as AppTab
                    val onTab = onSkip as MainNavActions
                    // The remembered lambda is rebuilt only when tab or onTab change. A tap on the
                    // tab that is already current does nothing.
                    val action =
                        remember(tab, onTab) {
                            { target: AppTab ->
                                if (target != tab) onTab.navigateTo(target)
                            }
                        }

                    PlayHealthBottomNavBar(tab, badges, action)
                }
            2 -> {
                val model = navController as SettingsViewModel
                // Writes the new visibility into the isSaving state before forwarding it to the
                // model, so the toggle reflects the change at once.
                val shadowing =
                    remember(model) {
                        { visible: Boolean ->
                            (isSaving as MutableState<Boolean>).value = visible
                            model.setShowInLeaderboard(visible)
                        }
                    }

                PrivacyToggle(
                    "Показывать меня в рейтинге",
                    "Твои ник, класс, уровень и очки опыта будут видны всем игрокам и на странице рейтинга на сайте",
                    canGoBack,
                    shadowing,
                )
                // The remember has no keys, so this lambda keeps the onSkip state passed on first
                // composition and sets it to true when the document link is used.
                val dismiss =
                    remember {
                        { (onSkip as MutableState<Boolean>).value = true }
                    }

                DocumentLink("Текст согласия на показ в рейтинге", dismiss)
            }
            else ->
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(
                        text = "Друзья",
                        color = PlayHealthColors.TextPrimary,
                        style = PlayHealthTextStyles.H3,
                    )
                    Text(
                        text = "Добавляй друзей, сравнивай опыт за неделю и отдавай респекты за успехи.",
                        color = PlayHealthColors.TextSecondary,
                        style = PlayHealthTextStyles.Body,
                    )
                    ConsentLists()
                    // Here isSaving holds the consent checkbox value. The same value also decides
                    // whether the primary button is enabled.
                    val isChecked = isSaving.value as Boolean
                    // Keyed on isSaving, so a new state object gets a new callback.
                    val onCheckedChange =
                        remember(isSaving) {
                            { checked: Boolean -> (isSaving as MutableState<Boolean>).value = checked }
                        }

                    // Like the document link in slot 2, this remember has no keys; it keeps the
                    // first navController state and sets it to true.
                    val status =
                        remember {
                            { (navController as MutableState<Boolean>).value = true }
                        }

                    ConsentCheckbox(isChecked, onCheckedChange, status)
                    // canGoBack selects the in-progress label in this slot.
                    val description = if (canGoBack) "Включаем друзей…" else "Включить друзей"
                    val enabled = isSaving.value as Boolean
                    // onSkip is the button's action here.
                    val dismiss = onSkip as () -> Unit
                    SocialPrimaryButton(
                        description,
                        enabled,
                        dismiss,
                        null,
                        canGoBack,
                        "Отметь согласие, чтобы включить друзей",
                    )
                }
        }
    }
}
