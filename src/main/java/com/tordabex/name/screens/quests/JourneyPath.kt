/*
 * Draws a quest journey as a horizontal track with milestone dots, the player's marker and labels,
 * and adds a milestone dialog and a plain milestone list. JourneyPath turns progress and pending
 * progress into fractions of the target. It then stacks layers in one 44 dp box: a Canvas for the
 * channel, ghost, fill and reached dots; an icon and tap target for each milestone; the hero or
 * stickman marker; and a second Canvas for locked dots. Every layer maps a fraction p to x = edge
 * + (width − 2·edge)·p, so dots, hitboxes, marker and titles line up. Tapping a milestone stores
 * it in heldItem, which keeps MilestoneInfoDialog open until it is dismissed.
 */
package com.tordabex.name.screens.quests

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.DirectionsWalk
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min

import com.tordabex.name.data.Avatar
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.mapper.v2.QuestLabels
import com.tordabex.name.domain.model.Journey
import com.tordabex.name.domain.model.JourneyMilestone
import com.tordabex.name.images.ArtRegistry
import com.tordabex.name.images.HostedImage
import com.tordabex.name.ui.components.UserAvatarImage
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * Inset at both ends of the track, shared by JourneyPath and UpcomingMilestoneTitles so their x
 * positions for the same fraction agree.
 */
val TRACK_EDGE = 14.dp
/**
 * Size of the small tick over each upcoming title; POINTER_HEIGHT also sets how far the title text
 * is pushed down.
 */
val POINTER_WIDTH = 8.dp
val POINTER_HEIGHT = 5.dp

/**
 * Long-term journey track: faded ghost segment for pending progress behind the solid fill,
 * milestone dots (filled = reached, hollow = locked) and the hero marker at the fill head.
 */
@Composable
fun JourneyPath(
    journey: Journey,
    progress: Int,
    modifier: Modifier = Modifier,
    color: Color,
    /** Pending, not yet committed progress; drawn as the faded ghost segment. */
    pending: Int,
    /** Hides the upcoming milestone titles and the caption. */
    compact: Boolean,
    hero: Avatar?,
) {
    // A target of zero or below is treated as 1, which avoids dividing by zero; with such a
    // target, any progress of 1 or more reads as a full track.
    val target = journey.target.coerceAtLeast(1)
    val t = target.toFloat()
    // Example: target 500 and progress 120 give 0.24; negative progress clamps to 0 and progress
    // above the target clamps to 1. Negative pending is dropped before it is added, so the ghost
    // head never sits behind the committed fill.
    val committedPct = (progress / t).coerceIn(0f, 1f)
    // Ghost head: committed plus pending progress, clamped to the track.
    val grossPct = ((progress +
        pending.coerceAtLeast(0)) / t).coerceIn(0f, 1f)
    // The tapped milestone lives here across recompositions; a non-null value shows the dialog at
    // the end of this function, and dismissing the dialog sets it back to null.
    var heldItem by remember { mutableStateOf<JourneyMilestone?>(null) }

    // The whole track is announced with this one description; the icons inside pass null
    // descriptions, so they add nothing of their own.
    val baseDesc = QuestLabels.journeyContentDescription(journey, progress)
    Column(
        modifier = modifier
            .semantics(mergeDescendants = false) {
                contentDescription = baseDesc
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Gives the width in pixels to the composable overlays, which need Dp offsets, while the
        // Canvases below work out the same width from their own size.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
        ) {
            val trackWidthPx = constraints.maxWidth.toFloat()
            val density = LocalDensity.current
            val edgePx = with(density) { TRACK_EDGE.toPx() }
            // Clamped to 1 px, so a box narrower than both edges still yields a positive scale
            // instead of placing milestones backwards.
            val usableWidthPx = (trackWidthPx - 2f * edgePx).coerceAtLeast(1f)

            // Ghost + track + solid fill + reached checkpoints
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
            ) {
                // The Canvas fills the same box, so these values match edgePx and usableWidthPx
                // used by the overlays.
                val leftPx = TRACK_EDGE.toPx()
                val rightPx = size.width - TRACK_EDGE.toPx()
                val centerY = size.height / 2f
                val trackWidth = rightPx - leftPx
                val strokeWidth = 6.dp.toPx()

                // Background channel
                drawLine(
                    color = PlayHealthColors.ProgressBackground,
                    start = Offset(leftPx, centerY),
                    end = Offset(rightPx, centerY),
                    strokeWidth = strokeWidth,
                    cap = StrokeCap.Round,
                )
                // Ghost segment: pending progress ahead of the committed fill.
                if (grossPct > committedPct) {
                    // Drawn before the solid segment, so at the join the solid fill and its round
                    // cap paint over the ghost's rounded start.
                    drawLine(
                        color = color.copy(alpha = 0.3f),
                        start = Offset(leftPx + trackWidth * committedPct, centerY),
                        end = Offset(leftPx + trackWidth * grossPct, centerY),
                        strokeWidth = strokeWidth,
                        cap = StrokeCap.Round,
                    )
                }
                // Solid (committed) segment.
                if (committedPct > 0f) {
                    // Skipped at zero, so a zero-length round-capped line does not show as a dot
                    // at the left edge.
                    drawLine(
                        color = color,
                        start = Offset(leftPx, centerY),
                        end = Offset(leftPx + trackWidth * committedPct, centerY),
                        strokeWidth = strokeWidth,
                        cap = StrokeCap.Round,
                    )
                }
                // Reached dots go in this first layer, under the check marks and the hero marker.
                // Example: a milestone at 250 of 500 sits at p = 0.5, halfway along the usable
                // width.
                journey.milestones.filter { it.reached }.forEach { ms ->
                    val pct = (ms.at.toFloat() / target).coerceIn(0f, 1f)
                    val cx = leftPx + trackWidth * pct
                    drawCircle(color = color, radius = 7.dp.toPx(), center = Offset(cx, centerY))
                }
            }

            // Item icons below reached checkpoints, then the checkpoint hitbox (opens the info dialog)
            journey.milestones.forEach { ms ->
                val pct = (ms.at.toFloat() / target).coerceIn(0f, 1f)
                // Example: width 300 dp and edge 14 dp give a usable width of 272 dp, so p = 0.5
                // gives 14 + 136 = 150 dp.
                val cxDp = with(density) { (edgePx + usableWidthPx * pct).toDp() }
                // Copied to a local so that the null check below smart-casts it.
                val ref = ms.item
                if (ms.reached && ref != null) {
                    // A 14 dp icon, centred on the dot and placed at y = 30 dp so that it fills
                    // the bottom of the 44 dp box. The art key falls back to itemId when iconKey
                    // is blank.
                    HostedImage(
                        url = ref.iconUrl,
                        art = ArtRegistry.item(
                            ref.iconKey.ifBlank { ref.itemId },
                            ref.itemType,
                            ref.cosmeticType,
                            ref.rarity,
                        ),
                        contentDescription = null,
                        shape = RoundedCornerShape(3.dp),
                        modifier = Modifier
                            .offset(x = cxDp - 7.dp, y = 44.dp - 14.dp)
                            .size(14.dp)
                            .clip(RoundedCornerShape(3.dp)),
                    )
                }
                val reached = ms.reached
                // A 32 dp circular tap target for every milestone, reached or not. It is centred
                // on the dot: y = (44 − 32) / 2 = 6 dp, so it spans 6 to 38 dp around the track
                // centre at 22 dp.
                Box(
                    modifier = Modifier
                        .offset(x = cxDp - 16.dp, y = (44.dp - 32.dp) / 2)
                        .size(32.dp)
                        .clip(CircleShape)
                        .clickable(onClick = { heldItem = ms }),
                    contentAlignment = Alignment.Center,
                ) {
                    // The 11 dp check is drawn in the dark tint on top of the 14 dp filled dot
                    // drawn for reached milestones.
                    if (reached) {
                        Icon(
                            imageVector = Icons.Default.Check,
                            contentDescription = null,
                            tint = PlayHealthColors.DarkBackground,
                            modifier = Modifier.size(11.dp),
                        )
                    }
                }
            }

            // Hero / stickman
            val checkpointDp = with(density) { (edgePx + usableWidthPx * committedPct).toDp() }
            // The avatar marker follows the committed fill, not the ghost. The −12 dp offset
            // centres the 24 dp image, and y = −2 dp places it from −2 to 22 dp, above the track
            // centre.
            if (hero != null && hero.`class` != AvatarClass.NOT_SELECTED) {
                UserAvatarImage(
                    avatar = hero,
                    size = 24.dp,
                    accent = color,
                    borderWidth = 2.dp,
                    modifier = Modifier.offset(x = checkpointDp - 12.dp, y = (-2).dp),
                    isBusySending = false,
                )
            }
            // The exact opposite of the avatar condition, so just one marker is shown: the walking
            // icon when there is no hero or no class is selected.
            val showStickman = hero == null || hero.`class` == AvatarClass.NOT_SELECTED
            if (showStickman) {
                Box(
                    modifier = Modifier
                        .offset(x = checkpointDp - 11.dp, y = 0.dp)
                        .size(22.dp)
                        .clip(CircleShape)
                        .background(PlayHealthColors.DarkBackground)
                        .border(2.dp, color, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = Icons.Default.DirectionsWalk,
                        contentDescription = null,
                        tint = color,
                        modifier = Modifier.size(14.dp),
                    )
                }
            }

            // Hollow dots for locked milestones
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
            ) {
                val leftPx = TRACK_EDGE.toPx()
                val trackWidth = size.width - TRACK_EDGE.toPx() * 2
                val centerY = size.height / 2f
                // This Canvas is composed last, so locked dots paint over the hero marker. Each
                // dot is a dark filled disc followed by a 2 dp outline of the same radius, which
                // makes a hollow ring.
                journey.milestones.filter { !it.reached }.forEach { ms ->
                    val pct = (ms.at.toFloat() / target).coerceIn(0f, 1f)
                    // Here trackWidth holds the usable width (full width minus both edges), so cx
                    // matches the other layers.
                    val cx = leftPx + trackWidth * pct
                    drawCircle(
                        color = PlayHealthColors.DarkTech,
                        radius = 7.dp.toPx(),
                        center = Offset(cx, centerY),
                    )
                    drawCircle(
                        color = PlayHealthColors.TextSecondary,
                        radius = 7.dp.toPx(),
                        center = Offset(cx, centerY),
                        style = Stroke(width = 2.dp.toPx()),
                    )
                }
            }
        }

        // Pointers and titles under the upcoming milestones
        if (!compact) UpcomingMilestoneTitles(journey = journey, target = target)

        // From / To
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // Both labels take equal weight, splitting the row around the 8 dp spacer; long labels
            // wrap to two lines and are then ellipsised.
            Text(
                modifier = Modifier.weight(1f),
                text = journey.fromLabel,
                style = PlayHealthTextStyles.Caption,
                color = PlayHealthColors.TextSecondary,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(modifier = Modifier.size(8.dp))
            Text(
                modifier = Modifier.weight(1f),
                text = journey.toLabel,
                style = PlayHealthTextStyles.Caption,
                color = PlayHealthColors.TextSecondary,
                textAlign = TextAlign.End,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }

        // Progress caption, hidden in compact mode
        if (!compact) {
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = QuestLabels.journeyCaption(journey, progress),
                style = PlayHealthTextStyles.BodySmall,
                color = PlayHealthColors.TextPrimary,
            )
        }
    }

    // AlertDialog opens in its own window, so its place outside the Column does not affect the
    // layout.
    heldItem?.let { ms ->
        MilestoneInfoDialog(
            milestone = ms,
            unit = journey.unit,
            onDismiss = { heldItem = null },
        )
    }
}

/**
 * Pointer and title under each milestone that is not reached yet, has a title and differs
 * from the destination label. Title width follows the smallest gap between neighbouring
 * milestones, kept between 48 and 96 dp.
 */
@Composable
fun UpcomingMilestoneTitles(journey: Journey, target: Int) {
    // Titles are matched after trimming and ignoring case. For example, the title " Paris " with
    // the destination label "paris" is hidden, because the To label already shows it. Sorting by
    // distance lets the gaps below be taken between neighbours.
    val upcoming = journey.milestones
        .filter {
            !it.reached && it.title.isNotBlank() &&
                !it.title.trim().equals(journey.toLabel.trim(), ignoreCase = true)
        }
        .sortedBy { it.at }
    // Returns before the padded box, so no empty space is reserved when there is nothing to show.
    if (upcoming.isEmpty()) return

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 2.dp, bottom = 8.dp),
    ) {
        // The same position formula as in JourneyPath, here done in Dp.
        val trackWidth = (maxWidth - TRACK_EDGE * 2).coerceAtLeast(1.dp)
        val centers = upcoming.map { ms ->
            val pct = (ms.at.toFloat() / target).coerceIn(0f, 1f)
            trackWidth * pct + TRACK_EDGE
        }
        // With only one milestone there are no pairs, so the gap defaults to 96 dp. Example:
        // centres at 50, 90 and 200 dp give gaps of 40 and 110; 40 − 4 = 36 is raised to 48, so
        // each title is 48 dp wide and close titles may overlap.
        val minGap = centers.zipWithNext { a, b -> b - a }.minOrNull() ?: 96.dp
        val textWidth = min(96.dp, (minGap - 4.dp).coerceAtLeast(48.dp))
        upcoming.forEachIndexed { index, ms ->
            Canvas(
                modifier = Modifier
                    .offset(x = centers[index] - POINTER_WIDTH / 2, y = 0.dp)
                    .size(POINTER_WIDTH, POINTER_HEIGHT),
            ) {
                // The stroke width here is 2 px, not dp, down the middle of the 8 × 5 dp tick.
                drawLine(
                    color = PlayHealthColors.TextSecondary.copy(alpha = 0.6f),
                    start = androidx.compose.ui.geometry.Offset(size.width / 2, 0f),
                    end = androidx.compose.ui.geometry.Offset(size.width / 2, size.height),
                    strokeWidth = 2f,
                )
            }
            // Keeps each title inside the row. With maxWidth 300 and textWidth 96, a centre at 20
            // gives −28, clamped to 0, and a centre at 290 gives 242, clamped to 204; if the row
            // is narrower than the text, the upper bound is 0.
            val left = (centers[index] - textWidth / 2)
                .coerceIn(0.dp, (maxWidth - textWidth).coerceAtLeast(0.dp))
            Text(
                text = ms.title,
                style = PlayHealthTextStyles.Caption,
                color = PlayHealthColors.TextMuted,
                textAlign = TextAlign.Center,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .offset(x = left, y = 0.dp)
                    .padding(top = POINTER_HEIGHT + 2.dp)
                    .width(textWidth),
            )
        }
    }
}

/**
 * Shows the milestone title and its distance with the journey unit; both the outside tap and the
 * confirm button call onDismiss, which in JourneyPath clears heldItem.
 */
@Composable
fun MilestoneInfoDialog(
    milestone: JourneyMilestone,
    unit: String,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) { Text("Понятно", color = PlayHealthColors.NeonGreen) }
        },
        title = { Text(text = milestone.title) },
        text = { Text(text = "${milestone.at} $unit") },
        containerColor = PlayHealthColors.SurfaceModal,
    )
}

/**
 * The journey's milestones in order of distance, each with where it stands on the way and its
 * text; reached ones are checked.
 */
@Composable
fun MilestoneList(journey: Journey) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Sorts a copy by distance; the order of journey.milestones is left as it is.
        for (ms in journey.milestones.sortedBy { it.at }) {
            Row(verticalAlignment = Alignment.Top) {
                // Every row shows a check mark, and only its tint tells reached milestones from
                // locked ones.
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = null,
                    tint = if (ms.reached) PlayHealthColors.NeonGreen else PlayHealthColors.TextMuted,
                    modifier = Modifier.size(16.dp),
                )
                Spacer(modifier = Modifier.width(8.dp))
                Column {
                    // A non-breaking space keeps the number and the unit on one line.
                    Text(
                        text = "${ms.at}${QuestLabels.NBSP}${journey.unit} — ${ms.title}",
                        style = PlayHealthTextStyles.BodySmall,
                        color = if (ms.reached) PlayHealthColors.TextPrimary else PlayHealthColors.TextSecondary,
                    )
                    // The extra text line appears only when the text is present and not blank.
                    ms.text?.takeIf { it.isNotBlank() }?.let {
                        Text(text = it, style = PlayHealthTextStyles.Caption, color = PlayHealthColors.TextMuted)
                    }
                }
            }
        }
    }
}
