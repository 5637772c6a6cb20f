/*
 * Renders the body of a workout card as a Compose layout: an optional image block stacked above a
 * padded text column. Each optional piece depends on a nullable parameter, and passing null leaves
 * that piece out. levelTag adds the top-left chip, onBookmarkClick adds the top-right button,
 * energy adds a third meta chip and onStartClick adds the Start button. The title and the first
 * two meta chips are constant literals, not parameters. MetaChip is the private helper that draws
 * each icon-plus-text chip in the meta row.
 */
package com.tordabex.name.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.Bolt
import androidx.compose.material.icons.outlined.Timer
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * Inner content layout of the workout card:
 * 1. Image block — 1.5:1 aspect ratio, top corners rounded 16dp, DarkTech background
 *    with TopStart level tag chip and TopEnd bookmark button.
 * 2. Content column (16dp padding) — H3 title, spaced Row of MetaChips, optional Start button.
 *
 * @param levelTag    Optional level chip label.
 * @param imagePainter Optional painter for the hero image.
 * @param onBookmarkClick Optional bookmark toggle callback (shows IconButton when non-null).
 * @param isBookmarked Whether this item is bookmarked (passed to the bookmark icon).
 * @param onStartClick Optional Start CTA callback — renders the "Начать" button when non-null.
 * @param energy       Optional energy meta chip value.
 * @param showImage    Whether to render the image block (default true).
 */
@Composable
fun PlayHealthWorkoutCardContent(
    levelTag: String? = null,
    imagePainter: Painter? = null,
    onBookmarkClick: (() -> Unit)? = null,
    isBookmarked: Boolean = false,
    onStartClick: (() -> Unit)? = null,
    energy: String? = null,
    showImage: Boolean = true,
) {
    // Stacks the image block above the content column; with showImage false the content column is
    // the only child, so no rounded top corners are drawn.
    Column {
        // ── Image block ──────────────────────────────────────────────────
        if (showImage) {
            // Height follows width at 1.5:1, so a 300dp-wide card gives a 200dp block. clip comes
            // before background, so the DarkTech fill and every child are cut to the rounded top
            // corners, while the bottom stays square where it meets the content column.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.5f)
                    .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                    .background(PlayHealthColors.DarkTech),
            ) {
                // Image or placeholder
                if (imagePainter != null) {
                    // Crop with matchParentSize fills the whole block and trims whatever overflows
                    // the 1.5:1 frame instead of letterboxing; the contentDescription is the same
                    // literal used as the title below.
                    Image(
                        painter = imagePainter,
                        contentDescription = "\u0423\u0442\u0440\u0435\u043d\u043d\u044f\u044f \u043f\u0440\u043e\u0431\u0435\u0436\u043a\u0430",
                        modifier = Modifier.matchParentSize(),
                        contentScale = ContentScale.Crop,
                    )
                } else {
                    // Without a painter the block keeps its aspect-ratio size, and a centred 48dp
                    // Timer icon with a null description fills it as decoration.
                    Box(
                        modifier = Modifier.matchParentSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            imageVector = Icons.Outlined.Timer,
                            contentDescription = null,
                            modifier = Modifier.size(48.dp),
                            tint = PlayHealthColors.TextSecondary,
                        )
                    }
                }

                // TopStart: level tag chip
                if (levelTag != null) {
                    // Box draws its children in order, so this chip and the bookmark button come
                    // after the image and sit on top of it. Because padding is applied outside the
                    // Surface, the blue chip sits 12dp in from the top-left corner.
                    Surface(
                        modifier = Modifier
                            .padding(12.dp)
                            .align(Alignment.TopStart),
                        shape = RoundedCornerShape(8.dp),
                        color = PlayHealthColors.ElectricBlue,
                    ) {
                        Text(
                            text = levelTag,
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                            style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Bold),
                        )
                    }
                }

                // TopEnd: bookmark button
                if (onBookmarkClick != null) {
                    // Rendered only when a callback exists, so without one isBookmarked has no
                    // visible effect. IconButton centres the icon inside its own larger touch
                    // area, so the 8dp padding still places the star further in than 8dp.
                    IconButton(
                        onClick = onBookmarkClick,
                        modifier = Modifier
                            .padding(8.dp)
                            .align(Alignment.TopEnd),
                    ) {
                        // The same Star icon is used in both states; only the tint and description
                        // change, NeonGreen with the bookmarked label when isBookmarked is true
                        // and white otherwise.
                        Icon(
                            imageVector = Icons.Default.Star,
                            contentDescription = if (isBookmarked) "В закладках" else "Добавить в закладки",
                            tint = if (isBookmarked) PlayHealthColors.NeonGreen else Color.White,
                        )
                    }
                }
            }
        }

        // ── Content column ───────────────────────────────────────────────
        Column(modifier = Modifier.padding(16.dp)) {
            // maxLines 2 with Ellipsis caps the title height, so a long title is cut with an
            // ellipsis instead of pushing the meta row down.
            Text(
                text = "\u0423\u0442\u0440\u0435\u043d\u043d\u044f\u044f \u043f\u0440\u043e\u0431\u0435\u0436\u043a\u0430",
                style = PlayHealthTextStyles.H3,
                color = PlayHealthColors.TextPrimary,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )

            Spacer(Modifier.height(8.dp))

            // Meta chips row
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // These two chips always appear with fixed values. spacedBy puts 8dp only between
                // chips, so two chips get one gap and three get two.
                MetaChip(icon = Icons.Outlined.Timer, value = "30\u00a0\u043c\u0438\u043d")
                MetaChip(icon = Icons.Default.Star, value = "+280 XP")
                // A null energy drops the Bolt chip entirely rather than showing an empty one.
                if (energy != null) {
                    MetaChip(icon = Icons.Outlined.Bolt, value = energy)
                }
            }

            // CTA button (expanded, Primary)
            if (onStartClick != null) {
                // The 12dp spacer sits inside the condition, so no trailing gap is left under the
                // meta row when there is no Start button.
                Spacer(Modifier.height(12.dp))
                PlayHealthButton(
                    text = "Начать",
                    onClick = onStartClick,
                    variant = PlayHealthButtonVariant.Primary,
                    size = PlayHealthButtonSize.Expanded,
                )
            }
        }
    }
}

/**
 * Compact meta chip used inside the WorkoutCard content column.
 * DarkTech surface, 4dp corner radius, 14dp icon, caption text.
 */
@Composable
private fun MetaChip(
    icon: ImageVector,
    value: String,
) {
    // clip and background come before padding, so the half-transparent DarkTech fill covers the
    // 6dp by 2dp inner padding as well as the content, inside 4dp rounded corners.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(PlayHealthColors.DarkTech.copy(alpha = 0.5f))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative with a null description; screen readers get the value from the
        // text beside it.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = PlayHealthColors.TextSecondary,
        )
        Spacer(Modifier.width(4.dp))
        Text(
            text = value,
            style = PlayHealthTextStyles.Caption,
            color = PlayHealthColors.TextSecondary,
        )
    }
}
