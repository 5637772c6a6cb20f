/*
 * Compose building blocks for quest screens: colored category labels, dialogue bubbles with
 * avatars, reward chips for XP and items, and a three-part progress bar. DialogueBlock draws each
 * line through SpeakerBubble, which draws its avatar with SpeakerAvatar. Both take their accent
 * from speakerColor, which prefers the speaker's own hex color and otherwise uses the ArtRegistry
 * portrait tint. RewardsRow wraps XpChip and ItemChip in a FlowRow, and both chip kinds share
 * RewardChipMinHeight so that chips in one line match. The color helpers at the end are plain
 * functions that any caller can use outside composition.
 */
package com.tordabex.name.screens.quests

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.tordabex.name.data.mapper.v2.QuestLabels
import com.tordabex.name.domain.model.DialogueLine
import com.tordabex.name.domain.model.ItemRef
import com.tordabex.name.domain.model.QuestCategoryV2
import com.tordabex.name.domain.model.Speaker
import com.tordabex.name.images.ArtRegistry
import com.tordabex.name.images.HostedImage
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/** Минимальная высота чипов наград {@link ItemChip} и {@link XpChip}. */
internal val RewardChipMinHeight = 36.dp

/** Цветная «капсула-ярлык» текста. */
@Composable
fun CategoryChip(text: String, color: Color, modifier: Modifier = Modifier) {
    // The background uses the same color as the text at 14% alpha, so one color argument styles
    // the whole chip.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(6.dp))
            .background(color.copy(alpha = 0.14f))
            .padding(horizontal = 8.dp, vertical = 3.dp),
    ) {
        Text(text = text, style = PlayHealthTextStyles.Caption, color = color, fontWeight = FontWeight.SemiBold)
    }
}

/** Реплики диалога столбиком, по пузырю на строку. */
@Composable
fun DialogueBlock(lines: List<DialogueLine>, modifier: Modifier = Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(10.dp)) {
        for (line in lines) {
            SpeakerBubble(line)
        }
    }
}

/** Чип предмета награды: иконка, название с количеством и, при {@code showMeta}, пометка «уже есть» или шанс. */
@Composable
fun ItemChip(
    item: ItemRef,
    modifier: Modifier = Modifier,
    showMeta: Boolean = true,
    onClick: (() -> Unit)? = null,
) {
    // The rarity color drives the background, the border and the chance label, so items of equal
    // rarity look alike.
    val color = Color(ArtRegistry.rarityColor(item.rarity))
    // A mystery item hides its real name, and the visible text and the content description both
    // reuse this label.
    val label = if (item.mystery) "???" else item.name
    // Загадочные предметы и предметы без id не кликабельны.
    val clickModifier = if (onClick != null && item.itemId != null && !item.mystery) {
        Modifier.clickable(onClick = onClick)
    } else {
        Modifier
    }
    // The alpha dims owned items. Because clickable comes after clip, the ripple follows the
    // rounded shape, and because it comes before padding, the padded area is tappable too.
    Row(
        modifier = modifier
            .heightIn(min = RewardChipMinHeight)
            .alpha(if (item.owned) 0.55f else 1f)
            .clip(RoundedCornerShape(10.dp))
            .background(color.copy(alpha = 0.1f))
            .border(1.dp, color.copy(alpha = 0.45f), RoundedCornerShape(10.dp))
            .then(clickModifier)
            .padding(horizontal = 8.dp, vertical = 6.dp)
            .semantics {
                // This repeats the visible text for accessibility. For example, quantity 3 and
                // label "Potion" give "Potion ×3", while a quantity of 1 or less gives the label
                // alone.
                contentDescription = if (item.quantity > 1) "$label ×${item.quantity}" else label
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When iconKey is blank, the item id is used as the art key instead. The rarity and type
        // fields go to ArtRegistry unchanged.
        HostedImage(
            item.iconUrl,
            ArtRegistry.item(
                if (item.iconKey.isBlank()) item.itemId else item.iconKey,
                item.itemType,
                item.cosmeticType,
                item.rarity,
            ),
            null,
            Modifier.size(24.dp).clip(RoundedCornerShape(6.dp)),
            shape = RoundedCornerShape(6.dp),
        )
        Spacer(Modifier.width(6.dp))
        Text(
            text = if (item.quantity > 1) "$label ×${item.quantity}" else label,
            color = PlayHealthColors.TextPrimary,
            style = PlayHealthTextStyles.Caption,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // Owned takes priority over chance. The chance text appears only when mode is exactly
        // "CHANCE" and chancePercent is non-null. In every other case meta is null, and neither
        // the spacer nor the label is drawn.
        val meta: String? = if (showMeta) {
            when {
                item.owned -> "уже есть"
                item.mode == "CHANCE" -> item.chancePercent?.let { QuestLabels.formatPercent(it) }
                else -> null
            }
        } else {
            null
        }
        if (meta != null) {
            Spacer(Modifier.width(6.dp))
            Text(
                text = meta,
                color = if (item.owned) PlayHealthColors.TextMuted else color,
                style = PlayHealthTextStyles.Caption,
                maxLines = 1,
            )
        }
    }
}

/**
 * Полоса прогресса: выполненная доля цветом, ожидающая — полупрозрачным цветом поверх
 * оставшейся части, остаток пустой.
 */
@Composable
fun QuestProgressBar(progress: Int, target: Int, pending: Int, color: Color, modifier: Modifier = Modifier) {
    // A target below 1 is treated as 1, so the division below never divides by zero. For example,
    // target 0 with progress 1 fills the whole bar.
    val total = (if (target < 1) 1 else target).toFloat()
    // For example, progress 3 with target 4 gives 0.75. Progress beyond the target is clamped to
    // 1.
    val doneFraction = (progress / total).coerceIn(0f, 1f)
    val remaining = 1f - doneFraction
    // Negative pending counts as 0, and the pending share is capped at what remains so the bar
    // never overfills. For example, progress 3, pending 2 and target 4 give 0.5, which is capped
    // to 0.25.
    val pendingFraction = ((if (pending < 0) 0 else pending) / total).coerceIn(0f, remaining)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(8.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(PlayHealthColors.ProgressBackground),
    ) {
        Row(Modifier.fillMaxWidth().fillMaxHeight()) {
            // Compose requires a Row weight to be greater than zero, so each segment with a zero
            // share is left out rather than given weight 0.
            if (doneFraction > 0f) {
                Box(Modifier.fillMaxHeight().weight(doneFraction).background(color))
            }
            if (pendingFraction > 0f) {
                Box(Modifier.fillMaxHeight().weight(pendingFraction).background(color.copy(alpha = 0.35f)))
            }
            // The three weights always add up to 1, so each one acts as a share of the full width.
            // For example, done 0.75 with no pending leaves a spacer of weight 0.25.
            val rest = remaining - pendingFraction
            if (rest > 0f) {
                Spacer(Modifier.weight(rest))
            }
        }
    }
}

/** Строка наград: XP-чип и чипы предметов с переносом; ничего не рисует, если наград нет. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RewardsRow(
    xp: Int,
    items: List<ItemRef>,
    modifier: Modifier = Modifier,
    onItemClick: ((ItemRef) -> Unit)? = null,
) {
    // Nothing is drawn when there is no reward, and zero or negative XP counts as no XP.
    if (xp <= 0 && items.isEmpty()) return
    FlowRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        if (xp > 0) {
            // Chips can differ in height, so each one is centered vertically within its wrapped
            // line.
            XpChip(xp, Modifier.align(Alignment.CenterVertically))
        }
        for (item in items) {
            ItemChip(
                item,
                Modifier.align(Alignment.CenterVertically),
                onClick = if (onItemClick == null) null else { { onItemClick(item) } },
            )
        }
    }
}

/** Круглый портрет говорящего; без говорящего — заглушка с иконкой книги. */
@Composable
fun SpeakerAvatar(speaker: Speaker?, size: Dp, modifier: Modifier = Modifier) {
    // With no speaker, a neutral circle shows a book icon at 60% of the size. The return skips the
    // portrait path.
    if (speaker == null) {
        Box(
            modifier = modifier
                .size(size)
                .clip(CircleShape)
                .background(PlayHealthColors.BorderDefault),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Filled.MenuBook,
                contentDescription = null,
                modifier = Modifier.size(size * 0.6f),
                tint = PlayHealthColors.TextSecondary,
            )
        }
        return
    }
    // The border uses the speaker color at 70% alpha, which is the same source as the bubble
    // accent in SpeakerBubble.
    val color = speakerColor(speaker)
    HostedImage(
        speaker.portraitUrl,
        ArtRegistry.speaker(speaker.portraitKey ?: speaker.id, speaker.color, speaker.name),
        speaker.name,
        modifier
            .size(size)
            .clip(CircleShape)
            .border(1.dp, color.copy(alpha = 0.7f), CircleShape),
        shape = CircleShape,
    )
}

/** Реплика диалога: аватар говорящего и пузырь с его именем и текстом. */
@Composable
fun SpeakerBubble(
    line: DialogueLine,
    modifier: Modifier = Modifier,
    avatarSize: Dp = 36.dp,
    maxLines: Int = Int.MAX_VALUE,
) {
    // With no speaker, the accent is the secondary text color, which matches the placeholder icon
    // tint in SpeakerAvatar.
    val accent = if (line.speaker != null) speakerColor(line.speaker) else PlayHealthColors.TextSecondary
    // Only the top-left corner is sharp at 4dp, so the bubble points toward the avatar on its
    // left.
    val bubbleShape = RoundedCornerShape(4.dp, 12.dp, 12.dp, 12.dp)
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
        SpeakerAvatar(line.speaker, avatarSize)
        Spacer(Modifier.width(10.dp))
        Column(
            modifier = Modifier
                .weight(1f)
                .clip(bubbleShape)
                .background(PlayHealthColors.CardBackground)
                .border(1.dp, accent.copy(alpha = 0.25f), bubbleShape)
                .padding(horizontal = 12.dp, vertical = 8.dp),
        ) {
            // When the name is missing or blank, both the name row and its 2dp spacer are left
            // out.
            val name = line.speaker?.name?.takeIf { !it.isBlank() }
            if (name != null) {
                Text(text = name, style = PlayHealthTextStyles.Caption, color = accent, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(2.dp))
            }
            // By default maxLines is Int.MAX_VALUE, which shows the full text. Callers can pass a
            // smaller value to cut the text with an ellipsis.
            Text(
                text = line.text,
                color = PlayHealthColors.TextPrimary,
                style = PlayHealthTextStyles.BodySmall,
                maxLines = maxLines,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/** Золотой чип с количеством XP награды. */
@Composable
fun XpChip(xp: Int, modifier: Modifier = Modifier) {
    val gold = PlayHealthColors.XpGold
    Box(
        modifier = modifier
            .heightIn(min = RewardChipMinHeight)
            .clip(RoundedCornerShape(10.dp))
            .background(gold.copy(alpha = 0.12f))
            .border(1.dp, gold.copy(alpha = 0.5f), RoundedCornerShape(10.dp))
            .padding(horizontal = 10.dp, vertical = 6.dp),
        contentAlignment = Alignment.Center,
    ) {
        // QuestLabels.xpText formats the amount. RewardsRow calls this chip only when xp is above
        // 0.
        Text(
            text = QuestLabels.xpText(xp),
            style = PlayHealthTextStyles.Caption,
            color = gold,
            fontWeight = FontWeight.Bold,
        )
    }
}

/** Цвет категории квеста; у SYSTEM при {@code forReward} — цвет ошибки, иначе предупреждения. */
fun categoryColor(category: QuestCategoryV2, forReward: Boolean): Color = when (category) {
    // SYSTEM is the only category whose color depends on forReward.
    QuestCategoryV2.SYSTEM -> if (forReward) PlayHealthColors.Error else PlayHealthColors.Warning
    QuestCategoryV2.EVENT -> PlayHealthColors.XpGold
    QuestCategoryV2.MAIN -> PlayHealthColors.NeonGreen
    QuestCategoryV2.SIDE -> PlayHealthColors.Info
    QuestCategoryV2.DAILY -> PlayHealthColors.ElectricBlue
    // WEEKLY and MONTHLY share one color, so they cannot be told apart by color alone.
    QuestCategoryV2.WEEKLY, QuestCategoryV2.MONTHLY -> PlayHealthColors.VibrantPurple
    QuestCategoryV2.OTHER -> PlayHealthColors.TextSecondary
}

/** Разбирает цвет вида «#RRGGBB» (решётка необязательна) в непрозрачный цвет; иначе null. */
fun parseHexColor(hex: String?): Color? {
    // A null input returns null right away. Surrounding spaces are trimmed, and one leading "#" is
    // removed.
    val cleaned = hex?.trim()?.removePrefix("#") ?: return null
    // Only six hex digits are accepted, so short forms such as "FFF" and eight-digit ARGB strings
    // both return null.
    if (cleaned.length != 6) return null
    val value = cleaned.toLongOrNull(16) ?: return null
    // OR-ing in 0xFF000000 sets the alpha byte to full, so the result is opaque. For example,
    // "1A2B3C" becomes 0xFF1A2B3C.
    return Color(value or 0xFF000000L)
}

/** Цвет говорящего: его собственный цвет, а если его нет или он некорректен — оттенок его портрета. */
fun speakerColor(speaker: Speaker?): Color =
    parseHexColor(speaker?.color)
        ?: Color(ArtRegistry.speaker(speaker?.portraitKey ?: speaker?.id, null, null).tintArgb)
