/*
 * Three card composables share one look: full width, 16 dp rounded corners, an 8 dp shadow in 25%
 * black, the card surface colour, and a click handler only when onClick is given. The base card
 * puts any content in a padded column. The quest card maps rarity to a colour and a label, then
 * lays out a header row, the optional name, a progress bar and the optional XP line. The workout
 * card passes its arguments on to PlayHealthWorkoutCardContent. Each card repeats the modifier
 * chain instead of calling the base card, so a style change has to be made in all three.
 */
package com.tordabex.name.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

@Composable
fun PlayHealthBaseCard(modifier: Modifier, onClick: (() -> Unit)? = null, content: @Composable () -> Unit) {
    // The shadow uses the same 16 dp rounded shape as the card, so its outline follows the
    // corners.
    val elevation = 8.dp
    val shape = RoundedCornerShape(16.dp)
    // clickable is added only when onClick is non-null, so cards without a handler get no ripple
    // or click semantics.
    Card(
        modifier = modifier.fillMaxWidth().shadow(elevation, shape, ambientColor = Color.Black.copy(alpha = 0.25f), spotColor = Color.Black.copy(alpha = 0.25f)).then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = PlayHealthColors.SurfaceCard)
    ) {
        // Children are stacked from the top-start corner inside 16 dp padding, with no spacing
        // between them unless they add it themselves.
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            content()
        }
    }
}

@Composable
fun PlayHealthQuestCard(modifier: Modifier, rarity: QuestRarity, xpReward: Int?, iconName: String? = null, name: String? = null, onComplete: (() -> Unit)? = null, onClick: (() -> Unit)?) {
    // Both whens cover all four rarities with no else, so a new rarity needs a branch in each.
    val rarityColor = when (rarity) {
        QuestRarity.Common -> PlayHealthColors.BadgeCommon
        QuestRarity.Rare -> PlayHealthColors.BadgeRare
        QuestRarity.Epic -> PlayHealthColors.BadgeEpic
        QuestRarity.Legendary -> PlayHealthColors.BadgeLegendary
    }
    val rarityLabel = when (rarity) {
        QuestRarity.Common -> "Обычный"
        QuestRarity.Rare -> "Редкий"
        QuestRarity.Epic -> "Эпический"
        QuestRarity.Legendary -> "Легендарный"
    }
    val elevation = 8.dp
    val shape = RoundedCornerShape(16.dp)
    Card(
        modifier = modifier.fillMaxWidth().shadow(elevation, shape, ambientColor = Color.Black.copy(alpha = 0.25f), spotColor = Color.Black.copy(alpha = 0.25f)).then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = PlayHealthColors.SurfaceCard),
        border = if (rarity == QuestRarity.Rare || rarity == QuestRarity.Epic || rarity == QuestRarity.Legendary) {
            // Common cards get no border. Rare, Epic and Legendary cards get a 2 dp stroke in
            // their rarity colour at 60% alpha.
            BorderStroke(2.dp, rarityColor.copy(alpha = 0.6f))
        }
        else null
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Утренняя разминка",
                    color = PlayHealthColors.TextPrimary,
                    style = PlayHealthTextStyles.H4
                )
                Text(
                    text = rarityLabel,
                    color = rarityColor,
                    style = PlayHealthTextStyles.Caption
                )
            }
            if (name != null) {
                Text(
                    text = name,
                    color = PlayHealthColors.TextSecondary,
                    style = PlayHealthTextStyles.Body
                )
            }
            LinearProgressIndicator(
                progress = { 0.3f },
                modifier = Modifier.fillMaxWidth(),
                color = rarityColor
            )
            // For example, 50 shows "+50 XP" and 0 still shows "+0 XP". Only null hides the line.
            if (xpReward != null) {
                Text(
                    text = "+$xpReward XP",
                    color = PlayHealthColors.XpGold,
                    style = PlayHealthTextStyles.Caption
                )
            }
        }
    }
}

@Composable
fun PlayHealthWorkoutCard(
    modifier: Modifier,
    badge: String? = null,
    image: Painter? = null,
    energy: String? = null,
    isBookmarked: Boolean = false,
    subtitle: String? = null,
    showImage: Boolean = true,
    onStart: (() -> Unit)? = null,
    onBookmark: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    val elevation = 8.dp
    val shape = RoundedCornerShape(16.dp)
    // Unlike the base card, no inner padding is added here, so any padding is up to the content
    // composable.
    Card(
        modifier = modifier.fillMaxWidth().shadow(elevation, shape, ambientColor = Color.Black.copy(alpha = 0.25f), spotColor = Color.Black.copy(alpha = 0.25f)).then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = PlayHealthColors.SurfaceCard)
    ) {
        // Some arguments are renamed on the way in: badge becomes levelTag, image becomes
        // imagePainter, onBookmark becomes onBookmarkClick and onStart becomes onStartClick.
        PlayHealthWorkoutCardContent(
            levelTag = badge,
            imagePainter = image,
            onBookmarkClick = onBookmark,
            isBookmarked = isBookmarked,
            onStartClick = onStart,
            energy = energy,
            showImage = showImage,
        )
    }
}
