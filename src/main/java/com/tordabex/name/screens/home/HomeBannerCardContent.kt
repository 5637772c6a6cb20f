/*
 * Renders the body of a home banner as one vertical column whose sections each appear only when
 * the matching field of HomeBannerUi is set. Data flows one way, from banner into the children.
 * User actions leave through the lambdas: the art calls onOpen, owned reward items call
 * onItemClick through a remembered wrapper, the action button calls onCta, and the hint row calls
 * onRetry. The accent colour is used only by the progress bar.
 */
package com.tordabex.name.screens.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.tordabex.name.domain.model.HomeBannerKind
import com.tordabex.name.domain.model.ItemRef
import com.tordabex.name.screens.quests.CategoryChip
import com.tordabex.name.screens.quests.RewardsRow
import com.tordabex.name.ui.components.PlayHealthPrimaryButton
import com.tordabex.name.ui.components.PlayHealthSecondaryButton
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * Тело баннера события/сюжета:
 * бейдж + статус · заголовок + подзаголовок · арт · прогресс · отметка выполнения · награды · CTA · подсказка и повтор.
 * Все данные — из [HomeBannerUi]; клики — лямбды.
 */
@Composable
internal fun HomeBannerCardContent(
    banner: HomeBannerUi,
    onOpen: () -> Unit,
    onItemClick: (String) -> Unit,
    accent: Color,
    onCta: () -> Unit,
    onRetry: (() -> Unit)?,
) {
    // The same 4dp gap is used by the outer column and the nested progress column, so every
    // section is spaced evenly. Sections that are skipped add no gap.
    val spacing = 4.dp
    Column(verticalArrangement = Arrangement.spacedBy(spacing), horizontalAlignment = Alignment.Start) {
        // Строка бейджа и статуса
        Row(verticalAlignment = Alignment.CenterVertically) {
            val kind = banner.kind
            val eventKind = HomeBannerKind.EVENT
            // Kind EVENT gets the first label and a gold chip. Every other kind falls to the
            // second label and a green chip.
            val chipLabel = if (kind == eventKind) "\u0418\u0432\u0435\u043d\u0442" else "\u0421\u044e\u0436\u0435\u0442"
            CategoryChip(chipLabel, if (kind == eventKind) PlayHealthColors.XpGold else PlayHealthColors.NeonGreen)
            val stateText = banner.stateText
            if (stateText != null) {
                Spacer(Modifier.width(8.dp))
                val stateStyle = PlayHealthTextStyles.Caption
                // A resolved banner shows its status in green, otherwise in secondary grey.
                // weight(1f, false) lets the status shrink into the row's remaining width without
                // stretching, and it is ellipsized after two lines.
                val stateColor = if (banner.isResolved) PlayHealthColors.NeonGreen else PlayHealthColors.TextSecondary
                Text(
                    stateText, Modifier.weight(1.0f, false), stateColor,
                    overflow = TextOverflow.Ellipsis, maxLines = 2, style = stateStyle,
                )
            }
        }

        // Заголовок и подзаголовок
        val titleStyle = PlayHealthTextStyles.H3
        val titleColor = PlayHealthColors.TextPrimary
        Text(banner.title, color = titleColor, style = titleStyle)
        // An empty or whitespace-only subtitle is skipped, so no empty text takes up a gap.
        if (!banner.subtitle.isBlank()) {
            val subtitleStyle = PlayHealthTextStyles.BodySmall
            val subtitleColor = PlayHealthColors.TextSecondary
            Text(banner.subtitle, color = subtitleColor, style = subtitleStyle)
        }

        // Арт баннера 2:1 со скруглением, клик открывает баннер
        val artModifier = Modifier.fillMaxWidth().aspectRatio(2.0f)
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onOpen)
        val art = banner.art
        val isResolved = banner.isResolved
        // The art modifier clips before it adds clickable, so the touch area follows the 12dp
        // rounded corners. At aspect ratio 2, a 320dp wide card gets art 160dp tall.
        BannerArt(banner.imageUrl, art, isResolved, artModifier)

        // Прогресс
        val progressText = banner.progressText
        // The bar and its caption appear only with a progress text. progressFraction alone shows
        // nothing.
        if (progressText != null) {
            Column(verticalArrangement = Arrangement.spacedBy(spacing)) {
                HomeProgressBar(banner.progressFraction, accent)
                val progressStyle = PlayHealthTextStyles.Caption
                Text(progressText, color = PlayHealthColors.TextSecondary, style = progressStyle)
            }
        }

        // Отметка выполнения
        val doneText = banner.doneText
        // This row depends only on doneText being non-null and does not read isDone.
        if (doneText != null) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                val checkCircle = Icons.Filled.CheckCircle
                val doneColor = PlayHealthColors.NeonGreen
                Icon(checkCircle, null, Modifier.size(18.dp), doneColor)
                Spacer(Modifier.width(6.dp))
                Text(doneText, color = doneColor, style = PlayHealthTextStyles.BodyBold)
            }
        }

        // Награды
        val noRewards = banner.rewards.isEmpty()
        val rewardXp = banner.rewardXp
        // Null XP counts as 0. Example: no items and rewardXp null hides the row, while one item
        // with rewardXp 0 shows it with 0 XP.
        if (!noRewards || (rewardXp ?: 0) > 0) {
            val xp = rewardXp ?: 0
            val itemClick = onItemClick
            // The click wrapper is remembered and rebuilt only when onItemClick changes.
            // RewardsRow then gets the same instance across recompositions. As on the quest
            // screens, only owned items with an item id open.
            val onRewardClick = remember(itemClick) {
                { ref: ItemRef -> ref.itemId.takeIf { ref.owned }?.let(itemClick); Unit }
            }
            RewardsRow(xp, banner.rewards, onItemClick = onRewardClick)
        }

        // Кнопка действия: основная для невыполненного ивента, иначе второстепенная
        val ctaLabel = banner.ctaLabel
        // Without a label no button is drawn, so onCta cannot be triggered.
        if (ctaLabel != null) {
            val ctaKind = banner.kind
            val cta = onCta
            // Only a not-yet-done EVENT gets the primary button. That button's loading spinner
            // follows isJoining, and both buttons use ctaEnabled.
            if (ctaKind == HomeBannerKind.EVENT && !banner.isDone) {
                PlayHealthPrimaryButton(
                    ctaLabel, cta, Modifier.fillMaxWidth(), isLoading = banner.isJoining, enabled = banner.ctaEnabled,
                )
            } else {
                // The secondary button never shows loading, even while isJoining is true.
                PlayHealthSecondaryButton(
                    ctaLabel, cta, Modifier.fillMaxWidth(), isLoading = false, enabled = banner.ctaEnabled,
                )
            }
        }

        // Подсказка и кнопка повтора
        val ctaHint = banner.ctaHint
        if (ctaHint != null) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                val hintStyle = PlayHealthTextStyles.Caption
                val hintColor = PlayHealthColors.TextMuted
                // weight with fill=true makes the hint take all the free width, which pushes the
                // retry button to the row's end.
                val hintModifier = Modifier.weight(1.0f, true)
                Text(ctaHint, hintModifier, hintColor, style = hintStyle)
                val retry = onRetry
                // The hint can appear alone. The retry button is added only when a retry callback
                // is passed in.
                if (retry != null) {
                    TextButton(retry, content = lambda_2)
                }
            }
        }
    }
}
