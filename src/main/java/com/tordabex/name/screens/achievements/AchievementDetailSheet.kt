/*
 * Shows the details of one achievement in a modal bottom sheet. AchievementDetailSheet opens the
 * sheet fully expanded and delegates the body to AchievementDetailContent, which renders only what
 * the AchievementDetailUi holds. Optional parts such as the description, flavour text, unlock
 * line, progress and reward are skipped when null, blank or empty. A sheet dismissal and the close
 * button both end in the same onDismiss callback.
 */
package com.tordabex.name.screens.achievements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.tordabex.name.domain.model.ItemRef
import com.tordabex.name.images.ArtRegistry
import com.tordabex.name.ui.components.PlayHealthSecondaryButton
import com.tordabex.name.ui.components.PlayHealthSheetDragHandle
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import com.tordabex.name.utils.FormatUtils

/** Bottom sheet with everything about one achievement; [onDismiss] closes it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AchievementDetailSheet(detail: AchievementDetailUi, onDismiss: () -> Unit) {
    // skipPartiallyExpanded = true opens the sheet straight to full height, with no half-open
    // stop.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = PlayHealthColors.SurfaceModal,
        dragHandle = { PlayHealthSheetDragHandle() },
    ) {
        // onDismiss is also passed as onBack, so the close button and a swipe or outside tap end
        // in the same callback.
        AchievementDetailContent(detail = detail, onBack = onDismiss)
    }
}

/**
 * The sheet's body: icon plate, title, rarity line, category, texts, the unlock date or the
 * progress, and the reward.
 */
@Composable
fun AchievementDetailContent(detail: AchievementDetailUi, onBack: () -> Unit) {
    // The colour is computed once and shared by the rarity line and the progress bar, so both
    // always match.
    val rarityColor = Color(ArtRegistry.rarityColor(detail.rarity))
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(horizontal = 20.dp)
            .padding(bottom = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // locked is the inverse of isUnlocked, so the icon is drawn in its locked form until the
        // achievement is earned.
        AchievementIcon(detail.iconUrl, detail.iconKey, detail.category, detail.rarity, size = 88, locked = !detail.isUnlocked)
        Text(detail.title, style = PlayHealthTextStyles.H3, color = PlayHealthColors.TextPrimary, textAlign = TextAlign.Center)
        Text(detail.rarityLine, style = PlayHealthTextStyles.Caption, color = rarityColor)
        Text(detail.categoryTitle, style = PlayHealthTextStyles.Caption, color = PlayHealthColors.TextMuted)
        // A null, empty or blank description is skipped. flavorText is non-null, so it is only
        // checked for blank.
        detail.description?.takeIf { it.isNotBlank() }?.let {
            Text(it, style = PlayHealthTextStyles.Body, color = PlayHealthColors.TextSecondary, textAlign = TextAlign.Center)
        }
        if (detail.flavorText.isNotBlank()) {
            Text(
                detail.flavorText,
                style = PlayHealthTextStyles.BodySmall.copy(fontStyle = FontStyle.Italic),
                color = PlayHealthColors.TextMuted,
                textAlign = TextAlign.Center,
            )
        }
        // unlockedText and progressText are checked independently. If both are set, the unlock
        // line and the progress bar both appear.
        detail.unlockedText?.let {
            Text("Открыто $it", style = PlayHealthTextStyles.BodyBold, color = PlayHealthColors.NeonGreen)
        }
        detail.progressText?.let {
            // The bar is shown only when progressText is set, and it takes its fill from
            // progressFraction of the same detail.
            LinearProgressIndicator(
                progress = { detail.progressFraction },
                modifier = Modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(3.dp)),
                color = rarityColor,
                trackColor = PlayHealthColors.Border,
            )
            Text(it, style = PlayHealthTextStyles.Caption, color = PlayHealthColors.TextSecondary)
        }
        // XP first, then the reward items' names, as on the cards' reward line.
        val rewards = buildList {
            if (detail.rewardXp > 0) add(FormatUtils.xpGain(detail.rewardXp))
            // Entries that are not ItemRef, or whose name is null or blank, are dropped. Example:
            // rewardXp 0 and one named item give only that name. With no XP and no named items,
            // the list is empty and the reward line is hidden.
            detail.rewardItems.forEach { ref -> (ref as? ItemRef)?.name?.takeIf { it.isNotBlank() }?.let(::add) }
        }
        if (rewards.isNotEmpty()) {
            Text(
                "Награда: " + rewards.joinToString(" · "),
                style = PlayHealthTextStyles.Caption,
                color = PlayHealthColors.XpGold,
                textAlign = TextAlign.Center,
            )
        }
        // The close button calls onBack, which from the sheet is onDismiss.
        PlayHealthSecondaryButton(text = "Закрыть", onClick = onBack, modifier = Modifier.fillMaxWidth())
    }
}
