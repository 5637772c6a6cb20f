/*
 * Builds the onboarding tour pages and two small demo widgets used inside them. Every page is a
 * full-size, centred column that fades in once after first composition. OnboardingPageHero builds
 * that fade inline. OnboardingPageActivity, OnboardingPageProgress and OnboardingPageSocial share
 * it through OnboardingPageLayout. DemoStat groups a sample with its caption for accessibility,
 * and LeaderboardEntry draws one ranked row.
 */
package com.tordabex.name.screens.onboarding

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.tordabex.name.ui.components.PlayHealthQuestCard
import com.tordabex.name.ui.components.PlayHealthWorkoutCard
import com.tordabex.name.ui.components.QuestRarity
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import com.tordabex.name.utils.FormatUtils

// ─── Страницы тура (пейджер OnboardingFlow) ──────────────────────────────────

@Composable
fun OnboardingPageHero() {
    // Fade-in анимация
    val visible = remember { mutableStateOf(false) }
    // alpha is derived from the flag rather than stored. It eases toward 1f or 0f over 500 ms
    // whenever the flag changes, and the Column reads it through Modifier.alpha, so the text and
    // the demo card fade together.
    val alpha by animateFloatAsState(
        targetValue = if (visible.value) 1f else 0f,
        animationSpec = tween(500),
        label = "fadeIn"
    )

    // This effect sets `visible` once, shortly after the first composition, so alpha animates
    // from 0 to 1 over 500 ms. Later recompositions do not restart the fade.
    LaunchedEffect(Unit) {
        revealHeroAfterDelay(visible)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp)
            .alpha(alpha),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The emoji reuses the H1 style with its font size doubled, so it scales with whatever
        // size H1 defines.
        Text(text ="🎮", style = PlayHealthTextStyles.H1.copy(fontSize = PlayHealthTextStyles.H1.fontSize * 2))
        androidx.compose.foundation.layout.Spacer(Modifier.height(24.dp))

        Text(

            text = "Стань героем своей жизни",
            style = PlayHealthTextStyles.H2,
            color = PlayHealthColors.TextPrimary,
            textAlign = TextAlign.Center
        )

        androidx.compose.foundation.layout.Spacer(Modifier.height(16.dp))

        Text(

            text = "Выполняй задания, получай опыт и прокачивай своего персонажа. Каждый день\u00A0— новое приключение.",
            style = PlayHealthTextStyles.Body,
            color = PlayHealthColors.TextSecondary,
            textAlign = TextAlign.Center
        )

        androidx.compose.foundation.layout.Spacer(Modifier.height(32.dp))

        // The quest card's arguments are positional: full width, QuestRarity.Common, 50, three
        // nulls and an empty click handler, so tapping it on this page does nothing. Any change to
        // PlayHealthQuestCard's parameter order must be mirrored here.
        PlayHealthQuestCard(
            Modifier.fillMaxWidth(),
            QuestRarity.Common,
            50,
            null,
            null,
            null,
            {}
        )

        androidx.compose.foundation.layout.Spacer(Modifier.height(16.dp))

        Text(

            text = "Выполняй квесты и получай награды",
            style = PlayHealthTextStyles.Caption,
            color = PlayHealthColors.TextSecondary.copy(alpha = 0.7f),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Shared shell for the later tour pages: a full-size, 24 dp padded, centred column that fades in,
 * with the caller's content placed inside. Because content is a ColumnScope lambda, pages can use
 * Column-only modifiers directly.
 */
@Composable
internal fun OnboardingPageLayout(content: @Composable ColumnScope.() -> Unit) {
    val startAnimation = remember {
        mutableStateOf(false)
    }
    // alpha starts at 0. LaunchedEffect(Unit) runs once after the first composition and flips the
    // flag shortly after, fading the page in over 500 ms.
    val alpha by animateFloatAsState(if (startAnimation.value) 1.0f else 0.0f, tween(500), label = "fadeIn")
    LaunchedEffect(Unit) {
        revealColumnAfterDelay(startAnimation)
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp).alpha(alpha),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content,
    )
}

@Composable
fun OnboardingPageActivity() {
    // The emoji, title, description, demo workout card and caption are stacked with gaps of 24,
    // 16, 32 and 16 dp, the same rhythm as the hero page.
    OnboardingPageLayout {
        Text(
            "🏃",
            style = PlayHealthTextStyles.H1.copy(
                fontSize = PlayHealthTextStyles.H1.fontSize * 2
            )
        )
        Spacer(
            Modifier.height(24.dp)
        )

        Text(
            "Отслеживай активность",
            color = PlayHealthColors.TextPrimary,
            textAlign = TextAlign.Center,
            style = PlayHealthTextStyles.H2
        )

        Spacer(
            Modifier.height(16.dp)
        )

        // The non-breaking space keeps the dash on the same line as the word before it.
        Text(
            "Записывай тренировки и прогулки\u00a0— за каждую начисляется опыт, " +
                    "а шкала энергии подскажет, когда пора отдохнуть.",
            color = PlayHealthColors.TextSecondary,
            textAlign = TextAlign.Center,
            style = PlayHealthTextStyles.Body
        )
        Spacer(
            Modifier.height(32.dp)
        )
        // Arguments are positional, so their order must match PlayHealthWorkoutCard's
        // parameters. The label uses a true minus sign, with a non-breaking space before the
        // percent.
        PlayHealthWorkoutCard(
            Modifier.fillMaxWidth(1.0f), null, null, "\u221220\u00a0% энергии", false,
            null, false, null, null, null
        )
        Spacer(
            Modifier.height(16.dp)
        )
        // Alpha 0.7 on the secondary colour makes this caption dimmer than the description
        // above.
        Text(
            "Бег • Ходьба • Скакалка • Йога • Медитация • Силовые",
            color = PlayHealthColors.TextSecondary.copy(alpha = 0.7f),
            textAlign = TextAlign.Center,
            style = PlayHealthTextStyles.Caption
        )
    }
}

@Composable
fun OnboardingPageProgress() {
    // The page body comes from OnboardingPageProgressContent, given OnboardingTexts.DEMO_XP_NEXT,
    // while the fade and centring come from the shared layout.
    OnboardingPageLayout {
        OnboardingPageProgressContent(OnboardingTexts.DEMO_XP_NEXT)
    }
}

@Composable
fun OnboardingPageSocial() {
    OnboardingPageLayout {
        // run exposes H1's own fontSize, so this doubles it just as the other pages do for their
        // emoji.
        Text(text = "🏆", style = PlayHealthTextStyles.H1.run { copy(fontSize = fontSize * 2) })
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = "Соревнуйся с другими",
            style = PlayHealthTextStyles.H2,
            color = PlayHealthColors.TextPrimary,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = "Набирай опыт и поднимайся в рейтинге игроков\u00a0— за неделю, месяц и всё время. Участие\u00a0— по\u00a0желанию.",
            style = PlayHealthTextStyles.Body,
            color = PlayHealthColors.TextSecondary,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(32.dp))
        // A card with 16 dp rounded corners on CardBackground frames the demo content drawn by
        // OnboardingPageProgressLambda(2).
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            color = PlayHealthColors.CardBackground,
        ) {
            OnboardingPageProgressLambda(2)
        }
    }
}

/** Демо-показатель: образец сверху, подпись снизу; для TalkBack — одна фраза [description]. */
@Composable
internal fun DemoStat(label: String, description: String, content: @Composable () -> Unit) {
    // mergeDescendants folds the sample and the label into one accessibility node. The description
    // set on that node is what a screen reader announces for the whole stat.
    Column(
        modifier = Modifier.semantics(mergeDescendants = true) { contentDescription = description },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        content()
        Spacer(modifier = Modifier.height(8.dp))
        Text(text = label, style = PlayHealthTextStyles.Caption, color = PlayHealthColors.TextSecondary)
    }
}

/** Строка демо-таблицы лидеров; [highlighted] — строка игрока. */
@Composable
internal fun LeaderboardEntry(rank: Int, name: String, xp: Int, highlighted: Boolean) {
    // Modifier order matters here. clip comes before background so the highlight tint stays inside
    // the 8 dp rounded corners, and padding comes last so it sits inside the tinted area. Rows
    // that are not highlighted stay transparent.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(if (highlighted) PlayHealthColors.ElectricBlue.copy(alpha = 0.15f) else Color.Transparent)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The rank column has a fixed 28 dp width, so names start at the same x in every row. Rank
        // 1 is drawn in XpGold and every other rank in TextSecondary.
        Text(
            text = "$rank",
            style = PlayHealthTextStyles.BodyBold,
            color = if (rank == 1) PlayHealthColors.XpGold else PlayHealthColors.TextSecondary,
            modifier = Modifier.width(28.dp),
        )
        // weight(1f) lets the name take all remaining width, which pushes the XP value to the
        // row's right edge.
        Text(
            text = name,
            style = PlayHealthTextStyles.Body,
            color = if (highlighted) PlayHealthColors.ElectricBlue else PlayHealthColors.TextPrimary,
            modifier = Modifier.weight(1f),
        )
        Text(text = FormatUtils.xp(xp), style = PlayHealthTextStyles.BodyBold, color = PlayHealthColors.NeonGreen)
    }
}
