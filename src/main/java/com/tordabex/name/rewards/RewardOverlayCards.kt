/*
 * Draws one card per kind of reward event over the app shell. Most cards hand their content to the
 * private OverlayCard, which supplies the framed surface, scrolls as a whole and appends the
 * skip-all button when one is given. Only the quest card sets celebrate, which turns the frame
 * into a full-width sheet on the bottom edge. ScrollPart caps the height of a card's longer middle
 * part. LevelUpCard alone skips the frame and ends through its animation. Every card only calls
 * back, and the caller decides what consuming an event means.
 */
package com.tordabex.name.rewards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.ui.text.style.TextAlign
import com.tordabex.name.data.mapper.v2.QuestV2Mapper
import com.tordabex.name.images.ArtRegistry
import com.tordabex.name.screens.quests.DialogueBlock
import com.tordabex.name.screens.quests.RewardsRow
import com.tordabex.name.screens.quests.categoryColor
import com.tordabex.name.ui.components.PlayHealthGhostButton
import com.tordabex.name.ui.components.PlayHealthPrimaryButton
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import com.tordabex.name.utils.FormatUtils

/**
 * A 64 dp circle: the 50 percent corner radius fully rounds the square box, the fill is the color
 * at 15 percent alpha, and the icon uses the same color at full strength.
 */
@Composable
fun RoundIcon(icon: ImageVector, color: Color) {
    Box(
        modifier = Modifier
            .size(64.dp)
            .clip(RoundedCornerShape(50))
            .background(color.copy(alpha = 0.15f)),
        contentAlignment = Alignment.Center
    ) {
        // With a null content description, accessibility services skip the icon.
        Icon(icon, null, tint = color, modifier = Modifier.size(34.dp))
    }
}

/**
 * Declared on ColumnScope, so it can be called only inside a Column's content; its content is laid
 * out in a scrolling column of bounded height with 12 dp gaps.
 */
@Composable
fun ColumnScope.ScrollPart(
    content: @Composable ColumnScope.() -> Unit
) {
    val screenHeight = LocalConfiguration.current.screenHeightDp
    // Half the screen height, at most 360 dp, with integer division. A 640 or 641 dp screen gives
    // min(360, 320) = 320, a 900 dp screen gives 360, and a reported height of 0 falls back to
    // 360.
    val bottomSheetHeightDp = if (screenHeight > 0) minOf(360, screenHeight / 2) else 360

    // The bounded max height is what lets this scroll nest inside OverlayCard's own vertical
    // scroll. An unbounded scrollable child inside a scrolling parent gets an infinite height
    // constraint, and Compose throws.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = bottomSheetHeightDp.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ){
        content()
    }
}

@Composable
fun QuestCompletedCard(
    event: RewardEvent.QuestCompleted,
    onNext: () -> Unit,
    onSkipAll: SkipAll?,
) {
    // The accent follows the quest's category as mapped by QuestV2Mapper.
    val category = QuestV2Mapper.category(event.category)
    val accent = categoryColor(category, false)
    // This is the only card with celebrate = true, so it sits as a sheet on the bottom edge
    // instead of a centered dialog.
    OverlayCard(accent, celebrate = true, onSkipAll) {
        Text("КВЕСТ ВЫПОЛНЕН", style = PlayHealthTextStyles.H2, color = accent)
        Spacer(Modifier.height(8.dp))
        Text(event.title, style = PlayHealthTextStyles.BodyLarge, color = PlayHealthColors.TextPrimary)
        ScrollPart {
            // The completion dialogue is drawn only when the completion is non-empty; the rewards
            // row always follows it.
            if (event.completion.isNotEmpty()) DialogueBlock(event.completion)
            RewardsRow(xp = event.xp, items = event.items)
        }
        Spacer(Modifier.height(16.dp))
        ContinueButton(onNext)
    }
}

@Composable
fun MilestoneReachedCard(
    event: RewardEvent.MilestoneReached,
    onNext: () -> Unit,
    onSkipAll: SkipAll?,
) {
    val accent = PlayHealthColors.NeonGreen
    OverlayCard(accent, celebrate = false, onSkipAll) {
        RoundIcon(Icons.Filled.Flag, PlayHealthColors.NeonGreen)
        // A blank quest title drops the caption line entirely, along with its 12 dp gap.
        if (event.questTitle.isNotBlank()) {
            Text(
                event.questTitle,
                color = PlayHealthColors.TextSecondary,
                style = PlayHealthTextStyles.Caption,
            )
        }
        // The minute mark is formatted by FormatUtils.int and joined to its unit with a no-break
        // space, so the number and the unit never wrap apart.
        Text(
            "Веха: ${event.title} · ${FormatUtils.int(event.at)}\u00a0мин",
            color = PlayHealthColors.TextPrimary,
            style = PlayHealthTextStyles.H4,
            textAlign = TextAlign.Center,
        )
        ScrollPart {
            // The text is optional; when it is null, only the rewards row remains in the scroll
            // part.
            event.text?.let { text ->
                Text(
                    text,
                    style = PlayHealthTextStyles.Body,
                    color = PlayHealthColors.TextPrimary,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            // Milestones pass 0 XP, so the row is given only event.items.
            RewardsRow(xp = 0, items = event.items)
        }
        // A bare primary button with its own label rather than ContinueButton; it still calls
        // onNext.
        PlayHealthPrimaryButton(
            text = "Дальше",
            onClick = onNext,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Composable
fun EventCompletedCard(
    event: RewardEvent.EventCompleted,
    onNext: () -> Unit,
    onSkipAll: SkipAll?,
) {
    // There is no ScrollPart here, so a long rewards row scrolls with the whole card.
    OverlayCard(PlayHealthColors.XpGold, celebrate = false, onSkipAll) {
        RoundIcon(Icons.Filled.EmojiEvents, PlayHealthColors.XpGold)
        Text(
            "Ивент завершён",
            color = PlayHealthColors.XpGold,
            style = PlayHealthTextStyles.Caption,
        )
        // eventTitle may be null; a null or blank title omits the line.
        if (!event.eventTitle.isNullOrBlank()) {
            Text(
                event.eventTitle,
                color = PlayHealthColors.TextPrimary,
                style = PlayHealthTextStyles.H3,
                textAlign = TextAlign.Center,
            )
        }
        Text(
            "Все задания ивента пройдены.",
            color = PlayHealthColors.TextSecondary,
            style = PlayHealthTextStyles.BodySmall,
            textAlign = TextAlign.Center,
        )
        RewardsRow(xp = event.xp, items = event.items)
        PlayHealthPrimaryButton(
            text = "Отлично",
            onClick = onNext,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Composable
fun ItemDropCard(
    event: RewardEvent.ItemDropped,
    onAction: () -> Unit,
    onLater: () -> Unit,
    onSkipAll: SkipAll?,
) {
    val item = event.item
    // The accent, and with it the item name's color, follows the item's rarity through
    // ArtRegistry.
    val accent = Color(ArtRegistry.rarityColor(item.rarity))
    OverlayCard(accent, celebrate = false, onSkipAll) {
        // A null source title becomes an empty Text, which still takes a line and its 12 dp gap.
        Text(event.sourceTitle.orEmpty(), style = PlayHealthTextStyles.Caption, color = PlayHealthColors.TextSecondary)
        Text(item.name, style = PlayHealthTextStyles.H3, color = accent)
        Spacer(Modifier.height(16.dp))
        // Each button gets weight 1f, so the two split the row's width equally. onLater is the
        // consuming callback, and onAction is the item's own action.
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            PlayHealthGhostButton(
                text = "Позже",
                onClick = onLater,
                modifier = Modifier.weight(1f),
            )
            PlayHealthPrimaryButton(
                text = "Забрать",
                onClick = onAction,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

@Composable
fun AchievementUnlockedCard(
    event: RewardEvent.AchievementUnlocked,
    onNext: () -> Unit,
    onSkipAll: SkipAll?,
) {
    val achievement = event.achievement
    val accent = Color(ArtRegistry.rarityColor(achievement.rarity))
    OverlayCard(accent, celebrate = false, onSkipAll) {
        Text("ДОСТИЖЕНИЕ!", style = PlayHealthTextStyles.H2, color = accent)
        Spacer(Modifier.height(12.dp))
        Text(achievement.title, style = PlayHealthTextStyles.BodyLarge, color = PlayHealthColors.TextPrimary)
        // The spacer sits inside the check, so a blank description leaves no extra gap.
        if (achievement.description.isNotBlank()) {
            Spacer(Modifier.height(4.dp))
            Text(
                achievement.description,
                style = PlayHealthTextStyles.Caption,
                color = PlayHealthColors.TextSecondary,
                textAlign = TextAlign.Center,
            )
        }
        Spacer(Modifier.height(20.dp))
        ContinueButton(onNext)
    }
}

@Composable
fun BackfillSummaryCard(
    event: RewardEvent.BackfillSummary,
    onDone: () -> Unit,
    onSkipAll: SkipAll?,
) {
    // The count comes from ids, while the list below is drawn from titles.
    val count = event.ids.size
    OverlayCard(PlayHealthColors.XpGold, celebrate = false, onSkipAll) {
        Text("ДОГОНЯЕМ", style = PlayHealthTextStyles.H2, color = PlayHealthColors.XpGold)
        Spacer(Modifier.height(8.dp))
        Text(
            "Разложено по тренировкам: $count",
            style = PlayHealthTextStyles.Body,
            color = PlayHealthColors.TextPrimary,
        )
        ScrollPart {
            // At most ten titles are listed. With 14 titles, ten bullets are shown, followed by a
            // line with the remaining 4; with ten or fewer, no remainder line appears.
            val firstTitles = event.titles.take(10)
            firstTitles.forEach { title ->
                Text(
                    "• $title",
                    style = PlayHealthTextStyles.BodySmall,
                    color = PlayHealthColors.TextSecondary,
                )
            }
            val remaining = event.titles.size - firstTitles.size
            if (remaining > 0) {
                Text("и ещё $remaining", style = PlayHealthTextStyles.BodySmall, color = PlayHealthColors.TextMuted)
            }
        }
        Spacer(Modifier.height(20.dp))
        ContinueButton(onDone)
    }
}

/**
 * There is no OverlayCard, so there is no frame, button or skip-all. The card closes only when
 * LevelUpAnimation calls onComplete, which is onDone.
 */
@Composable
fun LevelUpCard(event: RewardEvent.LevelUp, onDone: () -> Unit) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        LevelUpAnimation(level = event.level, onComplete = onDone)
    }
}

/** A card's full-width "Продолжить" button. */
@Composable
private fun ContinueButton(onClick: () -> Unit) {
    PlayHealthPrimaryButton(text = "Продолжить", onClick = onClick, modifier = Modifier.fillMaxWidth())
}

// Celebrating cards slide up from the bottom edge, the others are centered dialogs.
@Composable
private fun OverlayCard(
    accent: Color,
    celebrate: Boolean = false,
    onSkipAll: SkipAll?,
    content: @Composable ColumnScope.() -> Unit,
) {
    // A sheet on the bottom edge rounds only its top corners; a dialog rounds all four at 24 dp.
    val shape = if (celebrate) RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp) else RoundedCornerShape(24.dp)
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = if (celebrate) Alignment.BottomCenter else Alignment.Center,
    ) {
        // Celebrating cards span the full width, while dialogs keep a 24 dp margin and grow to at
        // most 420 dp. Clip comes before background and border so both follow the shape. The
        // navigation bar inset keeps sheet content above the system bar, and the scroll precedes
        // the 20 dp padding so that the padding scrolls with the content.
        Column(
            modifier = (if (celebrate) Modifier.fillMaxWidth() else Modifier.padding(24.dp).widthIn(max = 420.dp))
                .clip(shape)
                .background(PlayHealthColors.SurfaceModal)
                .border(1.dp, accent.copy(alpha = 0.6f), shape)
                .then(if (celebrate) Modifier.navigationBarsPadding() else Modifier)
                .verticalScroll(rememberScrollState())
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            content()
            // The skip-all button comes last, after the card's own buttons, and appears only when
            // the caller passes a SkipAll.
            if (onSkipAll != null) {
                PlayHealthGhostButton(
                    text = onSkipAll.label,
                    onClick = onSkipAll.onClick,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}
