/*
 * Builds the home screen's cards on one shared frame. HomeCard gives every card the same clipped,
 * bordered, padded column with 10dp gaps. The energy, banner, header, skeleton, next-quest and
 * today cards each choose a border colour or tap target, then hand their body to HomeCard. Colours
 * are worked out from state before any content is drawn: class and payload hex colours for the
 * header, kind and resolution for the banner, and the red zone for energy. Image URLs go through
 * hostedOrNull first, so a URL it returns null for leads to the drawn placeholder or to the bare
 * hero tile.
 */
package com.tordabex.name.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Redeem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.domain.model.HomeBannerKind
import com.tordabex.name.images.ArtRef
import com.tordabex.name.images.BannerPlaceholder
import com.tordabex.name.images.HostedImage
import com.tordabex.name.images.hostedOrNull
import com.tordabex.name.screens.quests.parseHexColor
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * HomeCard uses this shape for both the clip and the border, so the fill and the outline follow
 * the same 16dp corners.
 */
val CardShape = RoundedCornerShape(16.dp)

// Smallest font size the header name may shrink to.
val NAME_MIN_FONT = 16.sp

// Trailing inset reserved for the bell in the header.
val BELL_RESERVE = 32.dp

/**
 * HeaderHero uses this shape to clip and outline the 80dp hero tile.
 */
val HeroTileShape = RoundedCornerShape(14.dp)

/**
 * Shows HostedImage when the URL passes hostedOrNull or the ref carries a drawable resource. It
 * falls back to BannerPlaceholder only when both are missing, and only the placeholder receives
 * the compact flag.
 */
@Composable
fun BannerArt(
    url: String?,
    ref: ArtRef,
    compact: Boolean,
    modifier: Modifier,
    description: String? = null,
) {
    if (hostedOrNull(url) != null || ref.drawableRes != null) {
        HostedImage(url, ref, description, modifier, ContentScale.Crop)
        return
    }
    // The placeholder's own semantics are replaced, so screen readers hear only the given
    // description, or nothing when description is null.
    BannerPlaceholder(
        ref,
        modifier.clearAndSetSemantics {
            if (description != null) {
                contentDescription = description
            }
        },
        compact,
    )
}

@Composable
fun EnergyBar(energy: EnergyUi) {
    // Two bars sit side by side in a 2:1 width split with a 4dp gap. The left bar is for energy
    // still left, the right bar for energy spent below zero.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Remaining energy: share of the daily maximum.
        Box(
            modifier = Modifier
                .weight(2f)
                .height(12.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(PlayHealthColors.ProgressBackground),
        ) {
            // Unknown energy or a max of zero or less gives an empty bar, which also avoids
            // dividing by zero. Example: remaining 30 of max 120 gives 0.25. A negative remaining
            // clamps to 0, and one above max clamps to 1.
            val fill = if (energy.known && energy.max > 0) {
                (energy.remaining.toFloat() / energy.max).coerceIn(0f, 1f)
            } else {
                0f
            }
            // The gradient box is only composed when the fraction is above zero.
            if (fill > 0f) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(fill)
                        .fillMaxHeight()
                        .background(
                            Brush.horizontalGradient(listOf(PlayHealthColors.Warning, PlayHealthColors.NeonGreen)),
                        ),
                )
            }
        }
        Spacer(Modifier.width(4.dp))
        // Overspent energy: a full bar means 50 points below zero.
        Box(
            modifier = Modifier
                .weight(1f)
                .height(12.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(PlayHealthColors.Error.copy(alpha = 0.15f)),
        ) {
            // Example: remaining −20 gives 20/50 = 0.4 of the bar, and −75 clamps to 1. Any
            // remaining at or above zero, or unknown energy, leaves this bar empty.
            val debt = if (energy.known && energy.remaining < 0) {
                (-energy.remaining.toFloat() / 50).coerceIn(0f, 1f)
            } else {
                0f
            }
            if (debt > 0f) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(debt)
                        .fillMaxHeight()
                        .background(PlayHealthColors.Error),
                )
            }
        }
    }
}

@Composable
fun EnergyCard(energy: EnergyUi, modifier: Modifier = Modifier) {
    // The red zone switches both the accent passed to the content and the border (at 60% alpha) to
    // the error colour. Otherwise the border uses the default colour.
    val accent = if (energy.redZone) PlayHealthColors.Error else PlayHealthColors.NeonGreen
    HomeCard(
        modifier = modifier.semantics {
            // The numbers are spoken only when energy is known. Otherwise the card is announced
            // with the bare label.
            contentDescription = if (energy.known) {
                "Энергия: ${energy.remaining} из ${energy.max}"
            } else {
                "Энергия"
            }
        },
        borderColor = if (energy.redZone) PlayHealthColors.Error.copy(alpha = 0.6f) else PlayHealthColors.BorderDefault,
    ) {
        EnergyCardContent(accent, energy)
    }
}

@Composable
fun HeaderHero(header: HomeHeaderUi, accent: Color) {
    // The hero shows the player's avatar in a ring of the accent colour.
    val content: @Composable () -> Unit = {
        HeaderHeroAvatar(accent, header)
    }
    val background = header.background
    // Without a background the avatar is shown bare, with no 80dp tile, border or image.
    if (background == null) {
        content()
        return
    }
    // Hex strings that fail to parse are dropped. Two or more valid colours give a linear gradient
    // and one gives a flat fill. None at all, from an empty list or all malformed, falls back to
    // the card surface colour.
    val colors = background.colors.mapNotNull { parseHexColor(it) }
    val brush: Brush = when (colors.size) {
        0 -> SolidColor(PlayHealthColors.SurfaceCard)
        1 -> SolidColor(colors.single())
        else -> Brush.linearGradient(colors)
    }
    // The tile is clipped before it is painted, so the brush, the image and the border share the
    // same rounded corners.
    Box(
        modifier = Modifier
            .size(80.dp)
            .clip(HeroTileShape)
            .background(brush)
            .border(1.dp, accent.copy(alpha = 0.6f), HeroTileShape),
        contentAlignment = Alignment.Center,
    ) {
        // The image is drawn first so the avatar from content() stays on top of it. When the URL
        // is not accepted, only the brush shows behind the avatar.
        val asset = hostedOrNull(background.assetUrl)
        if (asset != null) {
            AsyncImage(
                model = asset,
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop,
            )
        }
        content()
    }
}

@Composable
fun HeaderWithBell(
    ui: NotificationsBellUi?,
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
) {
    // The row and the bell are siblings in a Box, so the bell overlaps the row instead of taking
    // width from it.
    Box(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            content = content,
        )
        // The bell is pinned to the card's top-right corner, outside the row.
        if (ui != null) {
            // The 16dp offsets match HomeCard's 16dp padding, which moves the bell out of the
            // content area into the card's corner.
            NotificationsBell(ui, onClick, Modifier.align(Alignment.TopEnd).offset(x = 16.dp, y = (-16).dp))
        }
    }
}

@Composable
fun HomeBannerCard(
    banner: HomeBannerUi,
    onCta: () -> Unit,
    onOpen: () -> Unit,
    onItemClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    onRetry: (() -> Unit)?,
) {
    // The first matching case wins. A resolved banner is green whatever its kind, an unresolved
    // EVENT banner is gold, and every other banner is grey. The same accent tints the border at
    // half opacity and is passed to the content.
    val accent = when {
        banner.isResolved -> PlayHealthColors.NeonGreen
        banner.kind == HomeBannerKind.EVENT -> PlayHealthColors.XpGold
        else -> PlayHealthColors.TextSecondary
    }
    HomeCard(
        modifier = modifier,
        borderColor = accent.copy(alpha = 0.5f),
    ) {
        // The art, call to action, rewards and retry each have their own tap target. Only the
        // art calls onOpen.
        HomeBannerCardContent(banner, onOpen, onItemClick, accent, onCta, onRetry)
    }
}

/**
 * Modifier order matters. Clipping before the background keeps the fill inside the corners, and
 * padding comes last so it insets only the content. Modifiers from the caller are applied before
 * all of these, so a caller's clickable covers the whole card.
 */
@Composable
fun HomeCard(
    modifier: Modifier,
    borderColor: Color = PlayHealthColors.BorderDefault,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(CardShape)
            .background(PlayHealthColors.CardBackground)
            .border(1.dp, borderColor, CardShape)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        content = content,
    )
}

@Composable
fun HomeHeaderCard(
    ui: HomeHeaderUi,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    bellUi: NotificationsBellUi?,
    onBellClick: () -> Unit,
) {
    // The when is an exhaustive expression over AvatarClass, so a new class will not compile until
    // it is given a colour here.
    val classColor = when (ui.avatar.`class`) {
        AvatarClass.WARRIOR -> PlayHealthColors.Error
        AvatarClass.WIZARD -> PlayHealthColors.ElectricBlue
        AvatarClass.ARCHER -> PlayHealthColors.NeonGreen
        AvatarClass.MONK -> PlayHealthColors.Warning
        AvatarClass.OUTLAW -> PlayHealthColors.TextSecondary
        AvatarClass.HEALER -> PlayHealthColors.Success
        AvatarClass.NOT_SELECTED -> PlayHealthColors.Border
    }
    // The hero frame colour comes from the payload; falls back to the class colour
    // when it is missing or malformed.
    val cardBorderColor = parseHexColor(ui.frameColor) ?: classColor
    // The whole card is the tap target.
    HomeCard(
        modifier = modifier.clickable(onClick = onClick),
    ) {
        // The content receives both the frame colour, from the payload or the class fallback, and
        // the raw class colour.
        HomeHeaderCardContent(bellUi, onBellClick, ui, cardBorderColor, classColor)
    }
}

/**
 * Uses the same card frame and bell as the loaded header, so the bell keeps its click handler
 * while loading. The whole card is announced as loading.
 */
@Composable
fun HomeHeaderSkeleton(
    modifier: Modifier = Modifier,
    bellUi: NotificationsBellUi?,
    onBellClick: () -> Unit,
) {
    HomeCard(
        modifier = modifier.semantics { contentDescription = "Загрузка" },
    ) {
        HeaderWithBell(bellUi, onBellClick, lambda_1)
    }
}

@Composable
fun HomeProgressBar(progress: Float, color: Color, modifier: Modifier = Modifier) {
    // Progress outside the range is clamped: 1.3 draws a full bar and −0.2 draws nothing.
    val fraction = progress.coerceIn(0f, 1f)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(8.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(PlayHealthColors.ProgressBackground),
    ) {
        if (fraction > 0f) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(fraction)
                    .fillMaxHeight()
                    .background(color),
            )
        }
    }
}

/**
 * hint and activeCount are passed straight to the content. The card itself only decides which
 * action a tap runs.
 */
@Composable
fun NextQuestCard(
    ui: NextQuestUi?,
    activeCount: Int,
    onClick: () -> Unit,
    onSeeAll: () -> Unit,
    modifier: Modifier = Modifier,
    hint: String?,
) {
    // Whole tile is the tap: opens the next quest, or the quest list when there is none.
    HomeCard(
        modifier = modifier.clickable(onClick = if (ui != null) onClick else onSeeAll),
    ) {
        // The ready-rewards row, the quest with its progress, and the all-quests button.
        NextQuestCardContent(hint, ui, onSeeAll, activeCount)()
    }
}

@Composable
fun NotificationsBell(bell: NotificationsBellUi, onClick: () -> Unit, modifier: Modifier) {
    // The badge and the description come from the bell's state; the icon is filled while
    // anything is unread.
    IconButton(onClick = onClick, modifier = modifier) {
        // The unread flag is worked out here: a count of zero or below counts as nothing unread.
        NotificationsBellContent(bell, bell.unread > 0)()
    }
}

@Composable
fun ReadyRewardsRow(text: String, onClick: () -> Unit) {
    val shape = RoundedCornerShape(10.dp)
    // heightIn comes before padding, so the 44dp minimum includes the 8dp vertical padding. The
    // clickable comes after clip, so its ripple stays inside the rounded shape.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(PlayHealthColors.XpGold.copy(alpha = 0.12f))
            .border(1.dp, PlayHealthColors.XpGold.copy(alpha = 0.5f), shape)
            .clickable(role = Role.Button, onClick = onClick)
            .heightIn(min = 44.dp)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both icons have no content description. The row is read out through its two texts.
        Icon(
            Icons.Filled.Redeem,
            contentDescription = null,
            tint = PlayHealthColors.XpGold,
            modifier = Modifier.size(20.dp),
        )
        Spacer(Modifier.width(8.dp))
        // weight(1f) gives this text all spare width, which pushes the claim label and the chevron
        // to the end of the row.
        Text(
            text,
            color = PlayHealthColors.TextPrimary,
            style = PlayHealthTextStyles.BodySmall,
            modifier = Modifier.weight(1f),
        )
        Spacer(Modifier.width(8.dp))
        Text(
            "Забрать",
            color = PlayHealthColors.XpGold,
            style = PlayHealthTextStyles.BodyBold,
        )
        Icon(
            Icons.Filled.ChevronRight,
            contentDescription = null,
            tint = PlayHealthColors.XpGold,
            modifier = Modifier.size(20.dp),
        )
    }
}

/**
 * height is taken in dp. widthFraction is a share of the parent's width, so 0.6 fills 60% of it.
 */
@Composable
fun SkeletonLine(widthFraction: Float, height: Int) {
    Box(
        modifier = Modifier
            .fillMaxWidth(widthFraction)
            .height(height.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(PlayHealthColors.SurfaceCard),
    )
}

@Composable
fun TodayCard(
    ui: TodayUi,
    blocked: Boolean,
    modifier: Modifier = Modifier,
) {
    // blocked is only passed on to the summary. The card frame looks the same either way.
    HomeCard(modifier = modifier) {
        TodayCardSummary(ui = ui, blocked = blocked)()
    }
}
