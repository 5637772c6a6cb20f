/*
 * Draws the profile tab from ProfileTabViewModel's state. It shows a title row with a settings
 * button, then a spinner until the state is loaded, and after that a lazy list of the profile
 * content, a stats card, the history card and, once the server day is known, the body card. Taps
 * go out through ProfileNavigator's callbacks, or for QuestLine to the caller's onClick. HeroCard
 * turns the level into the XP span of the current level and prints progress within it, while the
 * bar beneath uses the state's own xpProgress. The settings icon is built as a vector path on
 * first draw and kept in a file-level variable for later draws.
 */
package com.tordabex.name.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tordabex.name.domain.model.QuestV2
import com.tordabex.name.ui.components.PlayHealthLoadingSpinner
import com.tordabex.name.ui.components.ProfileHero
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import com.tordabex.name.utils.FormatUtils
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import com.tordabex.name.ui.theme.PlayHealthColors

// Lazily built settings icon, cached after the first use
private var _settings: ImageVector? = null

/**
 * Holds the settings button's icon content as one shared lambda passed to the IconButton.
 */
internal object ComposableSingletonsProfileScreen {
    /**
     * The path is built only while _settings is null, and also stores the built vector there, so
     * later draws reuse it. The path is filled black, and the Icon's tint then paints it
     * TextPrimary.
     */
    @JvmField
    val lambda_1: @Composable () -> Unit = {
                Icon(imageVector = _settings ?: ImageVector.Builder("Filled.Settings", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false).apply {
                    // The path has two closed subpaths, each begun with moveTo and ended with
                    // close, on a 24 by 24 viewport that matches the 24 dp size.
                    addPath(pathData = PathBuilder().apply {
                        moveTo(19.14f, 12.94f)
                        curveToRelative(dx1 = 0.04f, dy1 = -0.3f, dx2 = 0.06f, dy2 = -0.61f, dx3 = 0.06f, dy3 = -0.94f)
                        curveToRelative(dx1 = 0.0f, dy1 = -0.32f, dx2 = -0.02f, dy2 = -0.64f, dx3 = -0.07f, dy3 = -0.94f)
                        lineToRelative(dx = 2.03f, dy = -1.58f)
                        curveToRelative(dx1 = 0.18f, dy1 = -0.14f, dx2 = 0.23f, dy2 = -0.41f, dx3 = 0.12f, dy3 = -0.61f)
                        lineToRelative(dx = -1.92f, dy = -3.32f)
                        curveToRelative(dx1 = -0.12f, dy1 = -0.22f, dx2 = -0.37f, dy2 = -0.29f, dx3 = -0.59f, dy3 = -0.22f)
                        lineToRelative(dx = -2.39f, dy = 0.96f)
                        curveToRelative(dx1 = -0.5f, dy1 = -0.38f, dx2 = -1.03f, dy2 = -0.7f, dx3 = -1.62f, dy3 = -0.94f)
                        lineTo(x = 14.4f, y = 2.81f)
                        curveToRelative(dx1 = -0.04f, dy1 = -0.24f, dx2 = -0.24f, dy2 = -0.41f, dx3 = -0.48f, dy3 = -0.41f)
                        horizontalLineToRelative(dx = -3.84f)
                        curveToRelative(dx1 = -0.24f, dy1 = 0.0f, dx2 = -0.43f, dy2 = 0.17f, dx3 = -0.47f, dy3 = 0.41f)
                        lineTo(x = 9.25f, y = 5.35f)
                        curveTo(x1 = 8.66f, y1 = 5.59f, x2 = 8.12f, y2 = 5.92f, x3 = 7.63f, y3 = 6.29f)
                        lineTo(x = 5.24f, y = 5.33f)
                        curveToRelative(dx1 = -0.22f, dy1 = -0.08f, dx2 = -0.47f, dy2 = 0.0f, dx3 = -0.59f, dy3 = 0.22f)
                        lineTo(x = 2.74f, y = 8.87f)
                        curveTo(x1 = 2.62f, y1 = 9.08f, x2 = 2.66f, y2 = 9.34f, x3 = 2.86f, y3 = 9.48f)
                        lineToRelative(dx = 2.03f, dy = 1.58f)
                        curveTo(x1 = 4.84f, y1 = 11.36f, x2 = 4.8f, y2 = 11.69f, x3 = 4.8f, y3 = 12.0f)
                        reflectiveCurveToRelative(dx1 = 0.02f, dy1 = 0.64f, dx2 = 0.07f, dy2 = 0.94f)
                        lineToRelative(dx = -2.03f, dy = 1.58f)
                        curveToRelative(dx1 = -0.18f, dy1 = 0.14f, dx2 = -0.23f, dy2 = 0.41f, dx3 = -0.12f, dy3 = 0.61f)
                        lineToRelative(dx = 1.92f, dy = 3.32f)
                        curveToRelative(dx1 = 0.12f, dy1 = 0.22f, dx2 = 0.37f, dy2 = 0.29f, dx3 = 0.59f, dy3 = 0.22f)
                        lineToRelative(dx = 2.39f, dy = -0.96f)
                        curveToRelative(dx1 = 0.5f, dy1 = 0.38f, dx2 = 1.03f, dy2 = 0.7f, dx3 = 1.62f, dy3 = 0.94f)
                        lineToRelative(dx = 0.36f, dy = 2.54f)
                        curveToRelative(dx1 = 0.05f, dy1 = 0.24f, dx2 = 0.24f, dy2 = 0.41f, dx3 = 0.48f, dy3 = 0.41f)
                        horizontalLineToRelative(dx = 3.84f)
                        curveToRelative(dx1 = 0.24f, dy1 = 0.0f, dx2 = 0.44f, dy2 = -0.17f, dx3 = 0.47f, dy3 = -0.41f)
                        lineToRelative(dx = 0.36f, dy = -2.54f)
                        curveToRelative(dx1 = 0.59f, dy1 = -0.24f, dx2 = 1.13f, dy2 = -0.56f, dx3 = 1.62f, dy3 = -0.94f)
                        lineToRelative(dx = 2.39f, dy = 0.96f)
                        curveToRelative(dx1 = 0.22f, dy1 = 0.08f, dx2 = 0.47f, dy2 = 0.0f, dx3 = 0.59f, dy3 = -0.22f)
                        lineToRelative(dx = 1.92f, dy = -3.32f)
                        curveToRelative(dx1 = 0.12f, dy1 = -0.22f, dx2 = 0.07f, dy2 = -0.47f, dx3 = -0.12f, dy3 = -0.61f)
                        lineTo(x = 19.14f, y = 12.94f)
                        close()
                        moveTo(x = 12.0f, y = 15.6f)
                        curveToRelative(dx1 = -1.98f, dy1 = 0.0f, dx2 = -3.6f, dy2 = -1.62f, dx3 = -3.6f, dy3 = -3.6f)
                        reflectiveCurveToRelative(dx1 = 1.62f, dy1 = -3.6f, dx2 = 3.6f, dy2 = -3.6f)
                        reflectiveCurveToRelative(dx1 = 3.6f, dy1 = 1.62f, dx2 = 3.6f, dy2 = 3.6f)
                        reflectiveCurveTo(x1 = 13.98f, y1 = 15.6f, x2 = 12.0f, y2 = 15.6f)
                        close()
                    }.nodes, fill = SolidColor(Color.Black))
                }.build().also { _settings = it }, contentDescription = "Настройки", tint = PlayHealthColors.TextPrimary)
    }
}

/**
 * The profile tab (route profile): the hero with level and loadout, recent achievements, active
 * quests, the inventory, the stats, the history and the body values, with links to each page.
 */
@Composable
fun ProfileScreen(viewModel: ProfileTabViewModel, navigator: ProfileNavigator) {
    // Kept as a State rather than delegated, so the history and body cards receive the State
    // itself and read value in their own scopes.
    val state = viewModel.state.collectAsStateWithLifecycle()
    ProfileRefreshEffect(viewModel)
    Column(Modifier.fillMaxSize().background(PlayHealthColors.DarkBackground)) {
        Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 4.dp, top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Профиль", Modifier.weight(1f), color = PlayHealthColors.TextPrimary, style = PlayHealthTextStyles.H3)
            // openSettings is a property of the navigator, passed directly as the click lambda.
            IconButton(onClick = navigator.openSettings, content = ComposableSingletonsProfileScreen.lambda_1)
        }
        // Until loaded, only the title row and a spinner show, and returning from the Column
        // lambda skips the list.
        if (!state.value.loaded) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { PlayHealthLoadingSpinner() }
            return@Column
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // ProfileContent is called inside the LazyColumn builder, so it adds list items ahead
            // of the stats card rather than drawing directly.
            ProfileContent(state.value, navigator)
            item {
                ProfileCard {
                    SectionHeader(title = "Характеристики")
                    StatsRadar(stats = state.value.stats)
                }
            }
            // Read once here, and handed to the history card even when it is null.
            val today = state.value.today
            item { ProfileHistoryCard(navigator, state, today) }
            // The body card dates the birth year against the server's day, so it waits for it.
            if (today != null) item { ProfileBodyCard(navigator, state, today) }
        }
    }
}

/** The hero: avatar and loadout (each opens the equipment), the class, the level and the XP. */
@Composable
internal fun HeroCard(profile: ProfileTabUiState, profileNavigator: ProfileNavigator) {
    // The card holds two parts: a centred column with the hero and the class link, then the level
    // row, the XP bar and the offline note.
    ProfileCard {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Avatar, title and every badge click all open the same equip screen; the
            // badge index is ignored.
            ProfileHero(
                avatar = profile.avatar,
                loadout = profile.loadout,
                heading = profile.username,
                onClick = profileNavigator.openEquip,
                onTitleClick = profileNavigator.openEquip,
                onBadgeClick = { _ -> profileNavigator.openEquip() },
            )
            // A blank class name shows the prompt in the warning colour. Either way, the tap opens
            // class selection.
            TextButton(onClick = profileNavigator.openClassSelect) {
                Text(
                    text = profile.className.ifBlank { "Выбрать класс" },
                    style = PlayHealthTextStyles.BodyBold,
                    color = if (profile.className.isBlank()) PlayHealthColors.Warning else PlayHealthColors.ElectricBlue,
                )
            }
        }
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
            // For example, at level 3 the start is 2^1.5 × 1000 = 2828.4, truncated to 2828, and
            // with xpNextLevel 5196 the span is 2368. Level 1 or below starts at 0, and level 2
            // starts at 1000.
            val levelSpan = profile.xpNextLevel - levelStartXp
            // Progress needs a positive xpNextLevel and a positive span; otherwise only the total
            // XP is shown. coerceIn keeps the shown value within 0..span. With 3000 XP at level 3,
            // the text is built from 172 of 2368, and any XP below 2828 shows as 0.
            val xpText = if (profile.xpNextLevel > 0 && levelSpan > 0) {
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
        // The bar reads xpProgress from the state and is not derived from the span above, so the
        // bar and the text can differ.
        XpBar(profile.xpProgress)
        // Shown only when the state marks the data as offline.
        if (profile.offline) {
            Text(
                "Нет связи — показаны сохранённые данные",
                color = PlayHealthColors.Warning,
                style = PlayHealthTextStyles.Caption,
            )
        }
    }
}

/** One open quest: its title and progress; a tap opens it. */
@Composable
internal fun QuestLine(quest: QuestV2, onClick: () -> Unit) {
    // The whole row is tappable. Because padding comes after clickable, the vertical padding is
    // part of the touch area.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(quest.title, Modifier.weight(1f), color = PlayHealthColors.TextPrimary, style = PlayHealthTextStyles.Body)
        // The current/target count shows only for quests flagged with a progress bar; other quests
        // show just the title.
        if (quest.hasProgressBar) {
            Text("${quest.current}/${quest.target}", color = PlayHealthColors.TextSecondary, style = PlayHealthTextStyles.Caption)
        }
    }
}
