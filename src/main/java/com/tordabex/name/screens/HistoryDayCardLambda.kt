/*
 * Draws one of many unrelated UI fragments through a single Function3 object. The constructor
 * stores classId and two untyped slots, summary and dateFormatter. Content switches on classId and
 * casts both slots to whatever types that branch expects. invoke forwards its arguments unchanged
 * to the stored content lambda, which calls Content, so the object can be passed wherever a
 * content lambda of that shape is expected. Each classId must be paired with slot values of the
 * matching types, since a mismatch throws ClassCastException during composition.
 */
package com.tordabex.name.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.tordabex.name.data.ActivityLog
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.LeaderboardEntry
import com.tordabex.name.data.models.NotificationSettings
import com.tordabex.name.data.models.SimpleTime
import com.tordabex.name.data.remote.api.ProfileDto
import com.tordabex.name.domain.model.Achievement
import com.tordabex.name.screens.onboarding.OnboardingViewModel
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import com.tordabex.name.viewmodels.SettingsViewModel
import com.tordabex.name.viewmodels.social.LeaderboardUiState
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// One content lambda class shared by several screens; classId selects which body is drawn.
@Suppress("UNCHECKED_CAST")
class HistoryDayCardLambda(
    private val summary: Any?,
    private val classId: Int,
    private val dateFormatter: Any?
) : Function3<Any?, Composer, Int, Unit> {

    // The composable body in its compiled (receiver, Composer, changed) form
    private val content = (@Composable { _: Any? -> Content() }) as Function3<Any?, Composer, Int, Unit>

    /**
     * Passes all three arguments straight through, so change tracking is done entirely by the
     * wrapped composable lambda; this object keeps no mutable state.
     */
    override fun invoke(p1: Any?, p2: Composer, p3: Int) {
        content(p1, p2, p3)
    }

    @Composable
    private fun Content() {
        // Every branch reads summary and dateFormatter with unchecked casts, and what the two
        // slots hold differs per branch, so their names only describe branch 0.
        when (classId) {
            0 -> run {
                val summary = this.summary as DaySummary
                val formatter = this.dateFormatter as DateTimeFormatter
                run {
                    Column(
                        modifier = Modifier.padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Upper-cases only the first character, using Russian casing rules,
                        // whatever case the formatter produced; for example "abc" becomes "Abc".
                        // The isEmpty guard keeps raw[0] from throwing when the formatted text is
                        // empty.
                        val s = summary.date.format(formatter).let { raw ->
                            if (raw.isEmpty()) raw else raw[0].uppercase(Locale("ru")) + raw.substring(1)
                        }
                        Text(s, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                        // Both counts are list sizes, so a day with no activities or quests shows
                        // 0 for each.
                        Text(
                            text = "Упражнений: ${summary.activities.size} • Квестов: ${summary.quests.size}",
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                        // totalXp is shown as stored; nothing here sums it from the lists above.
                        Text(
                            text = "XP за день: ${summary.totalXp}",
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.primary
                        )
                    }
                }
            }
            // Here dateFormatter holds the click callback, and the wrapper makes it always receive
            // this same activity instance.
            1 -> run {
                val activity = this.summary as ActivityLog
                val onClick = this.dateFormatter as (ActivityLog) -> Unit
                ActivityHistoryCard(activity) { onClick(activity) }
            }
            2 -> run {
                // The cast to Int? accepts null, and the elvis turns that null into 0 XP instead
                // of failing.
                val xamount = (this.summary as Int?) ?: 0
                val idKey = this.dateFormatter as String
                XpPreviewCard(xamount, idKey, Modifier.padding(horizontal = 16.dp))
            }
            3 -> run {
                // intValue is read during composition, so each change to the shared
                // MutableIntState recomposes this branch with the new seconds count.
                val seconds = (this.summary as MutableIntState).intValue
                val showCooldown = this.dateFormatter as MutableState<Boolean>
                // The dismiss callback only writes false into the shared flag; this branch never
                // reads that flag itself.
                CooldownOverlay(seconds) { showCooldown.value = false }
            }
            4 -> run {
                val viewModel = this.summary as OnboardingViewModel
                val onSkipped = this.dateFormatter as () -> Unit
                // onSkipped is handed to the view model's skip rather than called here, so skip
                // decides whether and when it runs.
                PlayHealthGhostButton("Пропустить", { viewModel.skip(onSkipped) })
            }
            5 -> run {
                val coroutineScope = this.summary as CoroutineScope
                val pagerState = this.dateFormatter as PagerState
                // The page scroll is a suspend animation, so it runs in the caller's coroutine
                // scope; the target is one page before the current one, so page 2 goes to page 1.
                PlayHealthGhostButton(
                    "Назад",
                    { coroutineScope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) } },
                    Modifier.fillMaxWidth()
                )
            }
            6 -> run {
                // Reads the selection once per composition, and a change to the state recomposes
                // this branch.
                val selectedClass = (this.summary as MutableState<AvatarClass?>).value
                // The card and confirm button appear only for a real choice; null or NOT_SELECTED
                // draws nothing at all.
                if (selectedClass != null && selectedClass != AvatarClass.NOT_SELECTED) {
                    val onClassSelected = this.dateFormatter as (AvatarClass) -> Unit
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        ClassInfoCard(selectedClass)
                        Spacer(Modifier.height(12.dp))
                        // Clipping comes before background and clickable, so both the gradient and
                        // the touch ripple follow the 16 dp corners. The padding comes last, so it
                        // grows the box inside the gradient.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(16.dp))
                                .background(
                                    Brush.horizontalGradient(
                                        colors = listOf(
                                            PlayHealthColors.NeonGreen,
                                            PlayHealthColors.ElectricBlue
                                        )
                                    )
                                )
                                .clickable { onClassSelected(selectedClass) }
                                .padding(vertical = 14.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                                // The when is used as a value, so it must cover every AvatarClass;
                                // NOT_SELECTED still gets an icon even though the guard above
                                // keeps it out.
                                val icon = when (selectedClass) {
                                    AvatarClass.WARRIOR -> "⚔️"; AvatarClass.WIZARD -> "🧙"; AvatarClass.ARCHER -> "🏹"
                                    AvatarClass.MONK -> "🧘"; AvatarClass.OUTLAW -> "🗡️"; AvatarClass.HEALER -> "💚"
                                    AvatarClass.NOT_SELECTED -> "❓"
                                }
                                Text(text = icon, style = PlayHealthTextStyles.Body)
                                Spacer(Modifier.width(8.dp))
                                Text("Выбрать: ${selectedClass.displayName}", style = PlayHealthTextStyles.BodyBold, color = PlayHealthColors.DarkTech)
                            }
                        }
                    }
                }
            }
            7 -> run {
                // The qualified this keeps both reads on this object inside the section's content
                // lambda, where a plain this could mean another receiver. Both slots are
                // no-argument callbacks passed by position.
                SettingsSection("Аккаунт", false) {
                    PasswordRecoveryScreen(this@HistoryDayCardLambda.summary as () -> Unit, this@HistoryDayCardLambda.dateFormatter as () -> Unit)
                }
            }
            8 -> run {
                // The chips get the current period from the UI state, and selection goes back
                // through the callback held in dateFormatter.
                PeriodFilterChips(
                    (this.summary as LeaderboardUiState).period,
                    this.dateFormatter as (LeaderboardPeriod) -> Unit
                )
            }
            9 -> run {
                // Shows the state's error text, centred, with a retry button that calls onRetry
                // directly.
                val error1 = (this.summary as LeaderboardUiState).error
                val onRetry = this.dateFormatter as () -> Unit
                Column(
                    modifier = Modifier.fillMaxWidth().padding(32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(error1, style = PlayHealthTextStyles.Body, color = PlayHealthColors.TextSecondary, textAlign = TextAlign.Center)
                    Spacer(Modifier.height(12.dp))
                    TextButton(onClick = onRetry) {
                        Text("Повторить")
                    }
                }
            }
            10 -> run {
                val visibleXp = (this.summary as MutableState<Boolean>).value
                val entry = this.dateFormatter as LeaderboardEntry
                // The row fades in over 300 ms after a 250 ms delay, so it is fully shown 550 ms
                // after the flag turns true.
                AnimatedVisibility(
                    visible = visibleXp,
                    enter = fadeIn(tween(durationMillis = 300, delayMillis = 250))
                ) {
                    com.tordabex.name.screens.social.LeaderboardRow(entry)
                }
            }
            11 -> run {
                com.tordabex.name.screens.stats.CharacterStatsHeader(
                    this.summary as ProfileDto,
                    this.dateFormatter as () -> Unit,
                    Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(top = 8.dp)
                )
            }
            12 -> run {
                val avatarScale = (this.summary as MutableState<Boolean>).value
                val profile = this.dateFormatter as ProfileDto
                // The fade (300 ms) and slide (400 ms) both wait 200 ms. The slide starts half the
                // content's height below, so an 80 px row starts 40 px lower and settles 600 ms
                // after the flag turns true.
                AnimatedVisibility(
                    visible = avatarScale,
                    enter = fadeIn(tween(durationMillis = 300, delayMillis = 200)) +
                        slideInVertically(tween(durationMillis = 400, delayMillis = 200)) { it / 2 }
                ) {
                    com.tordabex.name.screens.stats.LaunchRow(profile)
                }
            }
            13 -> run {
                val onDismiss = this.summary as () -> Unit
                // The dim backdrop fills the screen, and a tap anywhere on it calls onDismiss. The
                // card gets the same callback.
                Box(
                    modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.85f), RectangleShape)
                        .clickable(onClick = onDismiss),
                    contentAlignment = Alignment.Center
                ) {
                    val unlockedAchievement = this@HistoryDayCardLambda.dateFormatter as Achievement
                    // Drawn before the card, so the card sits on top of the particles inside the
                    // Box.
                    ParticlesEffect()
                    com.tordabex.name.screens.stats.AchievementCard(unlockedAchievement, onDismiss)
                }
            }
            14 -> run {
                val title = this.summary as String
                // Reading the State's value during composition makes the caption recompose
                // whenever the colour changes, for example while it is being animated.
                Text(
                    text = title,
                    style = PlayHealthTextStyles.Caption,
                    color = (this.dateFormatter as State<Color>).value
                )
            }
            else -> run {
                // Default branch, taken for every classId not matched above, including negative
                // values and any above 14.
                val notifSettings = this.summary as NotificationSettings
                val viewModel = this.dateFormatter as SettingsViewModel

                // Each handler is remembered with the view model and settings as keys, so
                // TimePickerRow gets the same lambda until either changes. Each handler passes the
                // settings object captured at that time along with the new time.
                Column {
                    // START TIME PICKER
                    val onQuietHoursStartChanged = remember(viewModel, notifSettings) {
                        { time: SimpleTime -> viewModel.setQuietHoursStart(notifSettings, time) }
                    }
                    // Start of the quiet-hours window; the picker shows the stored start time and
                    // reports changes through the remembered handler.
                    TimePickerRow("С:", notifSettings.quietHoursStart, onQuietHoursStartChanged)

                    // END TIME PICKER
                    val onQuietHoursEndChanged = remember(viewModel, notifSettings) {
                        { time: SimpleTime -> viewModel.setQuietHoursEnd(notifSettings, time) }
                    }
                    // End of the window, wired the same way as the start but writing through
                    // setQuietHoursEnd.
                    TimePickerRow("До:", notifSettings.quietHoursEnd, onQuietHoursEndChanged)
                }
            }
        }
    }
}
