/*
 * Composes a profile header: a square hero tile that layers a cosmetic background, a cosmetic
 * frame and the avatar, followed by an optional heading, title, level caption and up to three
 * badges. ProfileHero stacks these pieces in a centred column and adds click handling only where a
 * callback is given. ProfileHeroTile sizes every layer as a fraction of one size value and builds
 * an accessibility label from the frame and background names. HeroTitle picks the title's colour,
 * and HeroBadges lays out the icons, widening each to a touch target when badges are clickable.
 */
package com.tordabex.name.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.tordabex.name.data.Avatar
import com.tordabex.name.domain.model.Cosmetic
import com.tordabex.name.domain.model.Loadout
import com.tordabex.name.images.ArtRegistry
import com.tordabex.name.images.HostedImage
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * Minimum width and height of each badge box when badges are clickable, so a 28.dp icon still gets
 * a 48.dp tap area.
 */
val BADGE_TOUCH_TARGET = 48.dp

@Composable
fun ProfileHero(
    avatar: Avatar,
    loadout: Loadout,
    modifier: Modifier = Modifier,
    heading: String?,
    level: Int? = null,
    size: Dp = 112.dp,
    onClick: (() -> Unit)? = null,
    onTitleClick: (() -> Unit)? = null,
    onBadgeClick: ((Int) -> Unit)? = null,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The tile is clickable only when onClick is given; otherwise a bare Modifier leaves it
        // without click handling.
        ProfileHeroTile(
            avatar = avatar,
            loadout = loadout,
            size = size,
            modifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier,
        )
        // Null, empty or whitespace-only headings are skipped entirely rather than taking up an
        // empty line.
        if (!heading.isNullOrBlank()) {
            Text(
                text = heading,
                style = PlayHealthTextStyles.H4,
                color = PlayHealthColors.TextPrimary,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        // The title appears only when the loadout has one, and its click area is just the title
        // text.
        loadout.title?.let { title ->
            HeroTitle(
                title = title,
                modifier = if (onTitleClick != null) Modifier.clickable(onClick = onTitleClick) else Modifier,
            )
        }
        // A null level hides the caption; zero still shows as a level.
        level?.let {
            Text(
                text = "Ур. $it",
                style = PlayHealthTextStyles.Caption,
                color = PlayHealthColors.TextSecondary,
            )
        }
        // No row is composed for an empty badge list.
        if (loadout.badges.isNotEmpty()) {
            HeroBadges(badges = loadout.badges, onBadgeClick = onBadgeClick)
        }
    }
}

@Composable
fun ProfileHeroTile(
    avatar: Avatar,
    loadout: Loadout,
    size: Dp,
    modifier: Modifier = Modifier,
) {
    // The label always starts with "Герой" and adds each cosmetic that is present, e.g. a frame
    // named Неон with no background gives "Герой, рамка «Неон»".
    val contentDescription = buildString {
        append("Герой")
        loadout.frame?.let { frame -> append(", ").append("рамка".labeled(frame.name)) }
        loadout.background?.let { background -> append(", ").append("фон".labeled(background.name)) }
    }
    // The caller's modifier comes first, so a click added by ProfileHero covers the same sized
    // area that carries the label.
    val semanticsModifier = modifier
        .size(size)
        .semantics {
            this.contentDescription = contentDescription
        }

    Box(contentAlignment = Alignment.Center, modifier = semanticsModifier) {
        // Corner radius scales with the tile: 16% of the default 112.dp is about 17.9.dp.
        val backgroundShape = RoundedCornerShape(size * 0.16f)

        CosmeticBackground(
            background = loadout.background,
            modifier = Modifier.size(size),
            shape = backgroundShape,
        )

        // For 112.dp the frame is 87.36.dp wide with 5.04.dp inner padding, and the avatar is 84%
        // of the frame, about 73.4.dp.
        val framePadding = size * 0.045f
        CosmeticFrame(
            frame = loadout.frame,
            modifier = Modifier.size(size * 0.78f),
            innerPadding = framePadding,
        ) {
            UserAvatarImage(
                avatar = avatar,
                size = size * 0.78f * 0.84f,
            )
        }
    }
}

// The title uses its style's own text colour when set, otherwise its rarity colour.
@Composable
fun HeroTitle(
    title: Cosmetic,
    modifier: Modifier,
) {
    val titleColor = title.style.textColor?.parseArgb() ?: ArtRegistry.rarityColor(title.rarity)
    Text(
        modifier = modifier,
        text = title.name,
        style = PlayHealthTextStyles.BodySmall,
        color = Color(titleColor),
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

@Composable
fun HeroBadges(
    badges: List<Cosmetic>,
    modifier: Modifier = Modifier,
    badgeSize: Dp = 28.dp,
    onBadgeClick: ((Int) -> Unit)? = null,
) {
    // Clickable badges need no gap because each already sits in a box at least 48.dp wide around a
    // 28.dp icon; plain badges are spaced 8.dp apart.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(if (onBadgeClick != null) 0.dp else 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the first three badges are shown, and the index passed to onBadgeClick is the
        // badge's position in the original list.
        badges.take(3).forEachIndexed { index, badge ->
            val badgeModifier = if (onBadgeClick != null) {
                // Clipping before clickable keeps the press indication inside a circle.
                Modifier
                    .sizeIn(minWidth = BADGE_TOUCH_TARGET, minHeight = BADGE_TOUCH_TARGET)
                    .clip(CircleShape)
                    .clickable(role = Role.Button) { onBadgeClick(index) }
            } else {
                // Without a click handler the box only wraps the icon.
                Modifier
            }
            Box(
                contentAlignment = Alignment.Center,
                modifier = badgeModifier,
            ) {
                // The art lookup falls back to the item id when the icon key is blank.
                HostedImage(
                    url = badge.iconUrl,
                    art = ArtRegistry.item(badge.iconKey.ifBlank { badge.itemId }, "COSMETIC", "BADGE", badge.rarity),
                    contentDescription = "Значок".labeled(badge.name),
                    modifier = Modifier.size(badgeSize).padding(1.dp),
                    shape = CircleShape,
                )
            }
        }
    }
}

/** A kind word with a quoted name, e.g. "рамка «Неон»". */
private fun String.labeled(name: String): String = "$this «$name»"
