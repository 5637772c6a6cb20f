/*
 * Picks one of many small composable bodies by classId: a profile header with XP progress,
 * error-and-retry states, filter chips, an expandable breakdown of how an activity was credited,
 * history totals, onboarding buttons, quest, friends and leaderboard rows, staggered stat cards,
 * and a full-screen achievement overlay. Each instance carries two untyped payloads, state and
 * navigator, which each branch casts to what it needs before passing them to shared components.
 * invoke keeps no state of its own. Branches that read MutableState or State values during
 * composition subscribe the caller to them, so changes to those values recompose that branch.
 */
package com.tordabex.name.screens.profile

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.tordabex.name.data.LeaderboardEntry
import com.tordabex.name.data.User
import com.tordabex.name.data.remote.api.ProfileDto
import com.tordabex.name.domain.model.Achievement
import com.tordabex.name.domain.model.ActivityCalc
import com.tordabex.name.domain.model.ActivityDetail
import com.tordabex.name.domain.model.HistoryItem
import com.tordabex.name.domain.model.HistorySummary
import com.tordabex.name.screens.achievements.AchievementCard
import com.tordabex.name.screens.achievements.AchievementDetailContent
import com.tordabex.name.screens.achievements.AchievementDetailUi
import com.tordabex.name.screens.achievements.AchievementsUiState
import com.tordabex.name.screens.achievements.CategoryChips
import com.tordabex.name.screens.achievements.ParticlesEffect
import com.tordabex.name.screens.activity.RecordUiState
import com.tordabex.name.screens.activity.SavedOverlay
import com.tordabex.name.screens.history.HistoryChip
import com.tordabex.name.screens.history.HistoryFormat
import com.tordabex.name.screens.history.HistoryUiState
import com.tordabex.name.screens.history.TotalsCard
import com.tordabex.name.screens.inventory.InventoryUiState
import com.tordabex.name.screens.inventory.LoadoutCard
import com.tordabex.name.screens.onboarding.OnboardingViewModel
import com.tordabex.name.screens.quests.ChapterHeaderCard
import com.tordabex.name.screens.quests.ChapterHeaderUi
import com.tordabex.name.screens.quests.`ComposableSingletons$QuestsScreenKt`
import com.tordabex.name.screens.quests.QuestNavigator
import com.tordabex.name.screens.quests.QuestsUiState
import com.tordabex.name.screens.social.FriendsConsentCard
import com.tordabex.name.screens.social.FriendsUiState
import com.tordabex.name.screens.social.FriendsViewModel
import com.tordabex.name.screens.social.LeaderboardRow
import com.tordabex.name.screens.social.PeriodFilterChips
import com.tordabex.name.screens.social.SectionTitle
import com.tordabex.name.screens.stats.CharacterAttributesCard
import com.tordabex.name.screens.stats.CharacterOverviewCard
import com.tordabex.name.screens.stats.CharacterStatsHeader
import com.tordabex.name.ui.components.PlayHealthErrorState
import com.tordabex.name.ui.components.PlayHealthGhostButton
import com.tordabex.name.ui.components.PlayHealthPrimaryButton
import com.tordabex.name.ui.components.ProfileHero
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import com.tordabex.name.utils.FormatUtils
import com.tordabex.name.viewmodels.social.LeaderboardUiState
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Renders one of several small composable bodies picked by classId. state and navigator are cast
 * to a different type in each branch, so the caller must pair each id with matching objects, or
 * the cast throws ClassCastException during composition. p1 is used as a receiver scope only by
 * id 14.
 */
class ProfileScreenHeroCard1(val state: Any?, val classId: Int, val navigator: Any?) : Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    @Composable
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // A classId with no matching branch falls to the final else, which casts state to a lambda
        // and navigator to Achievement. A mismatched id and payload pair fails there as well.
        when (classId) {
            0 -> {
                // HeroCard
                val profile = state as ProfileTabUiState
                val profileNavigator = navigator as ProfileNavigator
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Avatar, loadout and slot taps all open the equip screen. The slot callback
                    // ignores the slot it receives.
                    ProfileHero(
                        avatar = profile.avatar,
                        loadout = profile.loadout,
                        username = profile.username,
                        onAvatarClick = profileNavigator.openEquip,
                        onLoadoutClick = profileNavigator.openEquip,
                        onSlotClick = { _ -> profileNavigator.openEquip() },
                    )
                    // The class name doubles as a button that opens class selection.
                    TextButton(onClick = profileNavigator.openClassSelect) { Text(profile.className) }
                }
                // The level label takes weight(1f), which pushes the XP text to the right edge of
                // the row.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    val level = profile.level
                    Text(
                        "Ур. $level",
                        color = PlayHealthColors.TextPrimary,
                        style = PlayHealthTextStyles.H4,
                        modifier = Modifier.weight(1f),
                    )
                    // XP at which the current level starts
                    val levelStartXp = if (level <= 1) 0 else (Math.pow((level - 1).toDouble(), 1.5) * 1000.0).toInt()
                    // levelSpan is the XP between the start of this level and the next. For
                    // example, at level 3 with xpNextLevel 5196 the span is 5196 - 2828 = 2368.
                    val levelSpan = profile.xpNextLevel - levelStartXp
                    // Both checks guard the coerceIn below, which would throw if levelSpan were
                    // not positive. When either check fails, the raw XP total is shown instead of
                    // progress within the level.
                    val xpText = if (profile.xpNextLevel > 0 && levelSpan > 0) {
                        // Progress is clamped into 0..levelSpan. With xpCurrent 4000 at level 3
                        // this shows 1172 of 2368, and an xpCurrent below 2828 shows 0 instead of
                        // a negative value.
                        FormatUtils.xpProgress((profile.xpCurrent - levelStartXp).coerceIn(0, levelSpan), levelSpan)
                    } else {
                        FormatUtils.xp(profile.xpCurrent)
                    }
                    Text(
                        xpText,
                        color = PlayHealthColors.TextSecondary,
                        style = PlayHealthTextStyles.Caption,
                    )
                }
                // The bar uses the precomputed xpProgress from the state, not the values derived
                // above, so the bar and the text can disagree if the state is inconsistent.
                XpBar(profile.xpProgress)
                // Warns the user that the values shown are cached because there is no connection.
                if (profile.offline) {
                    Text(
                        "Нет связи — показаны сохранённые данные",
                        color = PlayHealthColors.Warning,
                        style = PlayHealthTextStyles.Caption,
                    )
                }
            }
            3 -> {
                AchievementDetailContent(detail = state as AchievementDetailUi, onBack = navigator as () -> Unit)
            }
            4 -> {
                PlayHealthErrorState(
                    error = (state as AchievementsUiState).loadError,
                    onRetry = navigator as () -> Unit,
                )
            }
            5 -> {
                val s = state as AchievementsUiState
                CategoryChips(
                    categories = s.categories,
                    selected = s.selectedCategory,
                    onSelect = navigator as (String) -> Unit,
                )
            }
            6 -> {
                // No overlay is drawn while saved is null. Once saved is set, SavedOverlay
                // appears, and its onDismiss is the navigator callback.
                val saved = (state as RecordUiState).saved
                if (saved != null) {
                    SavedOverlay(saved = saved, onDismiss = navigator as () -> Unit)
                }
            }
            7 -> {
                // The warning chip appears only when penaltyChip maps the reason to a label. The
                // penalty message below is always shown.
                val reason = HistoryFormat.penaltyChip((state as HistoryItem).penaltyReason)
                if (reason != null) {
                    HistoryChip(reason, PlayHealthColors.Warning)
                }
                Text(
                    (navigator as ActivityDetail).penaltyMessage,
                    color = PlayHealthColors.TextPrimary,
                    style = PlayHealthTextStyles.Body,
                )
            }
            8 -> {
                // Tapping anywhere in the header row flips this shared flag. Reading
                // expanded.value here and below makes both the icon and the details recompose on
                // each toggle.
                val expanded = state as MutableState<Boolean>
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { expanded.value = !expanded.value },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        "Как посчитано",
                        color = PlayHealthColors.TextPrimary,
                        style = PlayHealthTextStyles.H4,
                        modifier = Modifier.weight(1f),
                    )
                    Icon(
                        imageVector = if (expanded.value) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore,
                        contentDescription = null,
                        tint = PlayHealthColors.TextSecondary,
                    )
                }

                // The navigator cast to ActivityCalc happens only while expanded, so a collapsed
                // header never touches that payload.
                if (expanded.value) {
                    val calc = navigator as ActivityCalc
                    val creditedMinutes = calc.creditedMinutes
                    // The credited-minutes line is omitted when creditedMinutes is null and
                    // otherwise shown to one decimal place with a minutes unit.
                    if (creditedMinutes != null) {
                        Text(
                            "Засчитано: " + FormatUtils.withUnit(FormatUtils.decimal(creditedMinutes.toDouble(), 1), "мин"),
                            color = PlayHealthColors.TextPrimary,
                            style = PlayHealthTextStyles.Body,
                        )
                    }
            
                    // Each flag is matched case-insensitively through uppercase(), and unknown
                    // flags map to null, which mapNotNull drops. For example, flags ["red_zone",
                    // "foo"] produce one bullet. The duration and overlap texts append the
                    // credited minutes only when they exist.
                    val explanations = calc.flags.mapNotNull { flag ->
                        val credited = calc.creditedMinutes?.let { FormatUtils.withUnit(FormatUtils.decimal(it.toDouble(), 1), "мин") }
                        when (flag.uppercase()) {
                            "EXHAUSTED" -> "Энергия на сегодня закончилась — запись без опыта"
                            "TOO_OLD" -> "Запись старше 3 суток — в дневник без опыта"
                            "RED_ZONE" -> "Красная зона: часть опыта — в долг у завтрашнего дня"
                            "DURATION_CAPPED" -> "Длительность больше предела одной записи" + if (credited != null) " — засчитано $credited" else ""
                            "REPS_CAPPED" -> "Повторов больше предела одной записи — засчитан предел"
                            "TIME_OVERLAP" -> "Время пересекается с другой записью" + if (credited != null) " — засчитано $credited" else ""
                            else -> null
                        }
                    }

                    // An empty flag list, or one made only of unknown flags, produces the single
                    // "counted in full" line instead of bullets.
                    if (explanations.isEmpty()) {
                        Text(
                            "Без ограничений: засчитано полностью.",
                            color = PlayHealthColors.TextSecondary,
                            style = PlayHealthTextStyles.BodySmall,
                        )
                    } else {
                        explanations.forEach { line ->
                            Text(
                                "• $line",
                                color = PlayHealthColors.TextSecondary,
                                style = PlayHealthTextStyles.BodySmall,
                            )
                        }
                    }
                }
            }
            9 -> {
                // Reading value during composition ties TotalsCard to later HistoryUiState
                // updates, which supply the today date.
                val today = (navigator as MutableState<HistoryUiState>).value.today
                TotalsCard(summary = state as HistorySummary, today = today)
            }
            10 -> {
                val summary = state as HistorySummary
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        "Итого",
                        color = PlayHealthColors.TextPrimary,
                        style = PlayHealthTextStyles.H4,
                        modifier = Modifier.weight(1f),
                    )
                    // The range label is formatted relative to the LocalDate passed as navigator.
                    Text(
                        HistoryFormat.range(summary.range, navigator as LocalDate),
                        color = PlayHealthColors.TextSecondary,
                        style = PlayHealthTextStyles.Caption,
                    )
                }
                Text(
                    HistoryFormat.totalsLine(summary),
                    color = PlayHealthColors.TextPrimary,
                    style = PlayHealthTextStyles.Body,
                )
                // The XP total is styled bold in neon green, apart from the plain totals line
                // above it.
                Text(
                    FormatUtils.xpGain(summary.totals.xp),
                    color = PlayHealthColors.NeonGreen,
                    style = PlayHealthTextStyles.BodyBold,
                )
            }
            11 -> {
                LoadoutCard(s = state as InventoryUiState, onSelect = navigator as (String) -> Unit)
            }
            12 -> {
                val viewModel = state as OnboardingViewModel
                val onDone = navigator as () -> Unit
                // The remembered lambda runs skip() on the view model first, then onDone. It is
                // rebuilt only when either of them changes.
                PlayHealthGhostButton(
                    "Пропустить",
                    onClick = remember(viewModel, onDone) { { viewModel.skip(); onDone() } },
                )
            }
            13 -> {
                val scope = state as CoroutineScope
                val pagerState = navigator as PagerState
                // currentPage is read when the button is clicked, not when the lambda is
                // remembered. The scroll animation is launched in the given coroutine scope,
                // because animateScrollToPage is a suspend call.
                PlayHealthGhostButton(
                    "Назад",
                    onClick = remember(scope, pagerState) {
                        { scope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) } }
                    },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            14 -> {
                // OnboardingPageColumn
                val maxHeight = (p1 as BoxWithConstraintsScope).maxHeight
                val content = state as @Composable ColumnScope.() -> Unit
                // verticalScroll comes before heightIn, so the column is at least one viewport
                // tall. Short content is then centred vertically, and taller content scrolls. The
                // alpha is read from a State, so fading recomposes the column.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .heightIn(min = maxHeight)
                        .padding(24.dp)
                        .alpha((navigator as State<Float>).value),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    content = content,
                )
            }
            15 -> {
                // ProfileEditForm
                Text(
                    "Аккаунт",
                    color = PlayHealthColors.ElectricBlue,
                    style = PlayHealthTextStyles.Caption,
                )
                val s = state as ProfileEditUiState
                ReadOnlyLine("Имя пользователя", s.username)
                // The email row is skipped when the email is empty or only whitespace.
                if (s.email.isNotBlank()) {
                    ReadOnlyLine("Email", s.email)
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    ReadOnlyLine("Класс", s.className, Modifier.weight(1f))
                    // The Change button sits beside the class line, and its callback comes
                    // straight from navigator.
                    TextButton(onClick = navigator as () -> Unit) { Text("Сменить") }
                }
            }
            16 -> {
                // StepBirthYear
                val onContinue = state as (Int) -> Unit
                val year = navigator as MutableIntState
                // The year is read from the MutableIntState when the button is clicked, so the
                // remembered lambda, keyed only on onContinue, still passes the current value.
                PlayHealthPrimaryButton(
                    text = "Продолжить",
                    onClick = remember(onContinue) { { onContinue(year.intValue) } },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            17 -> {
                // QuestsScreen
                val header = state as ChapterHeaderUi
                val questNavigator = navigator as QuestNavigator
                // The click lambda is rebuilt when either the navigator or the header changes, so
                // it always opens the chapter this card shows.
                ChapterHeaderCard(
                    header = header,
                    onOpenQuest = remember(questNavigator, header) { { questNavigator.openChapter(header) } },
                )
            }
            18 -> {
                // QuestsScreen
                PlayHealthErrorState(
                    error = (state as QuestsUiState).loadError,
                    onRetry = navigator as () -> Unit,
                )
            }
            19 -> {
                // QuestsHeader
                val onSelect = state as () -> Unit
                val menuExpanded = navigator as MutableState<Boolean>
                // Choosing the item first closes the menu by clearing menuExpanded, then runs
                // onSelect. The text and icon are the ready-made composables `lambda-4` and
                // `lambda-5` from `ComposableSingletons$QuestsScreenKt`.
                DropdownMenuItem(
                    text = `ComposableSingletons$QuestsScreenKt`.`lambda-4`,
                    onClick = remember(onSelect) { { menuExpanded.value = false; onSelect() } },
                    leadingIcon = `ComposableSingletons$QuestsScreenKt`.`lambda-5`,
                )
            }
            21 -> {
                // FriendsScreen
                FriendsConsentCard(
                    busy = (navigator as MutableState<FriendsUiState>).value.consentBusy,
                    onGrant = (state as FriendsViewModel)::grantConsent,
                )
            }
            22 -> {
                // FriendsSegmentContent
                run {
                    val friendsState = state as FriendsUiState
                    val showIncoming = navigator as MutableState<Boolean>
                    // The title shows the count of incoming requests. The trailing icon button
                    // flips showIncoming, and its arrow follows the flag.
                    SectionTitle(
                        text = "Заявки в друзья (${friendsState.incoming.size})",
                        onAction = {
                            IconButton(onClick = { showIncoming.value = !showIncoming.value }) {
                                Icon(
                                    imageVector = if (showIncoming.value) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore,
                                    contentDescription = null,
                                )
                            }
                        },
                    )
                }
            }
            23 -> {
                // PlayHealthLeaderboardScreen
                PeriodFilterChips(selected = (state as LeaderboardUiState).period, onSelect = navigator as (String) -> Unit)
            }
            24 -> {
                // PlayHealthLeaderboardScreen
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top,
                ) {
                    // The leaderboard error text is centred above a retry button that calls
                    // navigator.
                    Text(
                        (state as LeaderboardUiState).error,
                        color = PlayHealthColors.TextSecondary,
                        style = PlayHealthTextStyles.Body,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(Modifier.height(12.dp))
                    TextButton(onClick = navigator as () -> Unit) { Text("Повторить") }
                }
            }
            // When the flag becomes true, the row fades in over 300 ms after a 250 ms delay.
            25 -> {
                // PlayHealthLeaderboardScreen
                AnimatedVisibility(
                    visible = (state as MutableState<Boolean>).value,
                    enter = fadeIn(animationSpec = tween(durationMillis = 300, delayMillis = 250)),
                ) {
                    LeaderboardRow(entry = navigator as LeaderboardEntry)
                }
            }
            26 -> {
                // PlayHealthCharacterStatsScreen
                val profile = state as ProfileDto
                // The header receives the profile DTO and a close callback, with 16 dp side
                // padding and 8 dp top padding.
                CharacterStatsHeader(
                    profile = profile,
                    onClose = navigator as () -> Unit,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(top = 8.dp)
                )
            }
            // The overview card fades in over 300 ms and slides up 50 px over 400 ms, both after a
            // 100 ms delay.
            27 -> {
                // PlayHealthCharacterStatsScreen
                AnimatedVisibility(
                    visible = (state as MutableState<Boolean>).value,
                    enter = fadeIn(tween(300, 100)) + slideInVertically(
                        animationSpec = tween(400, 100),
                        initialOffsetY = { 50 }
                    )
                ) {
                    CharacterOverviewCard(user = navigator as User)
                }
            }
            // Uses the same entrance as the overview card but with a 200 ms delay, so the
            // attributes card arrives 100 ms after it.
            28 -> {
                // PlayHealthCharacterStatsScreen
                AnimatedVisibility(
                    visible = (state as MutableState<Boolean>).value,
                    enter = fadeIn(tween(300, 200)) + slideInVertically(
                        animationSpec = tween(400, 200),
                        initialOffsetY = { 50 }
                    )
                ) {
                    CharacterAttributesCard(profile = navigator as ProfileDto)
                }
            }
            else -> {
                // The overlay covers the whole area with 85% opaque black. A tap anywhere on it
                // calls the same dismiss lambda that the card receives, with particles drawn
                // beneath the card.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.85f))
                        .clickable(onClick = state as () -> Unit),
                    contentAlignment = Alignment.Center,
                ) {
                    ParticlesEffect()
                    AchievementCard(achievement = navigator as Achievement, onDismiss = state as () -> Unit)
                }
            }
        }
        // Every branch ends here, so invoke always returns Unit whatever was drawn.
        return Unit
    }
}
