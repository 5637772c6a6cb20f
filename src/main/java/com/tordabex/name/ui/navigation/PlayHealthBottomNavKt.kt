/*
 * Draws the app's bottom tab bar and a separate central floating action button with Jetpack
 * Compose. PlayHealthBottomNavBar walks BottomNavItem.entries and turns the TabBadges counters
 * into one TabBadge per tab. It hands each item to BottomNavItemView, which animates the item's
 * color, draws its badge and underline, and reports taps through onTabClick with the item's
 * AppTab. PlayHealthCentralFAB is placed by the caller on its own and shows or hides
 * CentralFabContent according to FabAutoHide.hidden. None of these composables keeps selection or
 * badge state; the caller passes selectedTab and badges in and must recompose with new values
 * after a tap.
 */
package com.tordabex.name.ui.navigation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.tordabex.name.navigation.TabBadge
import com.tordabex.name.navigation.TabBadges
import com.tordabex.name.refresh.AppTab
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

@Composable
fun BottomNavItemView(item: BottomNavItem, isSelected: Boolean, badge: TabBadge, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Passing indication = null removes the ripple on tap. The remembered interaction source keeps
    // the same instance across recompositions, and Role.Tab lets screen readers announce the item
    // as a tab.
    val accessibleClickable = Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, role = Role.Tab, onClick = onClick)
    // The color springs with a low stiffness of 200 rather than switching at once. The same
    // animated value tints both the icon and the label, so the two always change together.
    val iconColor: Color by animateColorAsState(targetValue = if (isSelected) PlayHealthColors.NeonGreen else PlayHealthColors.TextSecondary, animationSpec = spring(stiffness = 200f), label = "navItemColor")
    // The spoken label carries the badge information, because the badge itself has no description.
    // A Count badge speaks the full number, so 150 is read in full even though the badge shows
    // "99+".
    val accessibilityLabel = when (badge) {
        TabBadge.None -> item.title
        TabBadge.Dot -> item.title + ", ест" + ("ь нов" + "ое")
        is TabBadge.Count -> item.title + ", новых: " + badge.value
    }
    // An unselected item still gets a gradient, only a fully transparent one. This keeps the 3dp
    // underline slot in the layout, so the icon and label do not shift when the selection changes.
    val gradientColors = if (isSelected) listOf(PlayHealthColors.NeonGreen, PlayHealthColors.ElectricBlue) else listOf(Color.Transparent, Color.Transparent)
    // The semantics block sets one description and the selected state for the whole column. The
    // icon and badge add no descriptions of their own, so each item is read as a single labelled
    // tab.
    Column(modifier = modifier.then(accessibleClickable).semantics { contentDescription = accessibilityLabel; selected = isSelected }, horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
        BadgedBox(badge = {
            when (badge) {
                TabBadge.None -> Unit
                TabBadge.Dot -> Badge(containerColor = PlayHealthColors.Error)
                is TabBadge.Count -> Badge(containerColor = PlayHealthColors.Error, contentColor = Color.White) {
                    // Counts above 99 are capped in the badge text. For example, 7 shows "7" and
                    // 150 shows "99+".
                    Text(text = if (badge.value > 99) "99" + "+" else badge.value.toString())
                }
            }
        }) {
            Icon(imageVector = if (isSelected) item.selectedIcon else item.unselectedIcon, contentDescription = null, modifier = Modifier.size(24.dp), tint = iconColor)
        }
        Spacer(modifier = Modifier.height(2.dp))
        // With softWrap = false, maxLines = 1 and Clip, a title too long for its cell is cut off
        // at the cell edge instead of wrapping or showing an ellipsis.
        Text(text = item.title, color = iconColor, overflow = TextOverflow.Clip, softWrap = false, maxLines = 1, style = NavLabelStyle)
        Spacer(modifier = Modifier.height(3.dp))
        Box(modifier = Modifier
            .size(width = 16.dp, height = 3.dp)
            .clip(RoundedCornerShape(1.5.dp))
            .background(Brush.horizontalGradient(gradientColors)))
    }
}

@Composable
fun CentralFabContent(modifier: Modifier, onClick: () -> Unit) {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp
    // Narrow screens get a smaller FAB
    val isCompact = screenWidth >= 1.dp.value.toInt() && screenWidth < 380.dp.value.toInt()
    val fabSize = if (isCompact) 60.dp else 72.dp
    val innerSize = if (isCompact) 48.dp else 56.dp
    val plusSize = if (isCompact) 24.dp else 28.dp
    val infiniteTransition = rememberInfiniteTransition(label = "fabGlow")
    // The glow alpha runs from 0.3 to 0.6 over 1500 ms, then back again, with no end.
    val glowAlpha: Float by infiniteTransition.animateFloat(initialValue = 0.3f, targetValue = 0.6f, animationSpec = infiniteRepeatable(animation = tween(durationMillis = 1500, easing = FastOutSlowInEasing), repeatMode = RepeatMode.Reverse), label = "glowAlpha")
    Box(modifier = modifier.size(fabSize), contentAlignment = Alignment.Center) {
        // This outer circle is the glow ring. Its blue stop uses half the alpha, so it pulses
        // between 0.15 and 0.3, and the gradient fades to transparent at the rim.
        Box(modifier = Modifier
            .size(fabSize)
            .clip(CircleShape)
            .background(Brush.radialGradient(colors = listOf(PlayHealthColors.NeonGreen.copy(alpha = glowAlpha), PlayHealthColors.ElectricBlue.copy(alpha = glowAlpha * 0.5f), Color.Transparent))))
        // Only the inner circle is clickable. Taps on the glow ring outside innerSize do nothing.
        Box(modifier = Modifier
            .size(innerSize)
            .clip(CircleShape)
            .background(Brush.linearGradient(colors = listOf(PlayHealthColors.NeonGreen, PlayHealthColors.ElectricBlue)))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, role = Role.Button, onClick = onClick)
            .semantics { contentDescription = "Создать" + (" сообщение" + ", кнопка") }, contentAlignment = Alignment.Center) {
            Icon(imageVector = Icons.Default.Add, contentDescription = null, modifier = Modifier.size(plusSize), tint = PlayHealthColors.DarkTech)
        }
    }
}

@Composable
fun PlayHealthBottomNavBar(selectedTab: AppTab, badges: TabBadges, onTabClick: (AppTab) -> Unit, modifier: Modifier = Modifier) {
    // The bar has a fixed height of 64dp, and its top corners are rounded before the background is
    // drawn, so the gradient follows the rounded shape.
    Box(modifier = modifier
        .fillMaxWidth()
        .height(64.dp)
        .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
        .background(Brush.verticalGradient(listOf(PlayHealthColors.CardBackground, PlayHealthColors.DarkTech))), contentAlignment = Alignment.TopStart) {
        Row(modifier = Modifier.fillMaxSize(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            // Tab order on screen follows the declaration order of BottomNavItem.entries. Each
            // cell gets an equal width share through weight(1f).
            BottomNavItem.entries.forEach { item ->
                val isSelected = item.tab == selectedTab
                // Any counter of zero or below maps to TabBadge.None. Only a positive value
                // produces a Dot or a Count.
                val badge: TabBadge = when (item.tab) {
                    AppTab.HOME -> TabBadge.None
                    // Quests and profile show only a dot. Friends and achievements show the count
                    // itself.
                    AppTab.QUESTS -> if (badges.readyQuests > 0) TabBadge.Dot else TabBadge.None
                    AppTab.FRIENDS -> if (badges.incomingRequests > 0) TabBadge.Count(badges.incomingRequests) else TabBadge.None
                    AppTab.ACHIEVEMENTS -> if (badges.unseenAchievements > 0) TabBadge.Count(badges.unseenAchievements) else TabBadge.None
                    AppTab.PROFILE -> if (badges.unreadItems > 0) TabBadge.Dot else TabBadge.None
                }
                BottomNavItemView(item = item, isSelected = isSelected, badge = badge, onClick = { onTabClick(item.tab) }, modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight())
            }
        }
    }
}

/**
 * This style takes PlayHealthTextStyles.NavLabel and overrides only the font size and line height,
 * to fit the 64dp bar.
 */
val NavLabelStyle: TextStyle = PlayHealthTextStyles.NavLabel.copy(fontSize = 11.sp, lineHeight = 14.sp)

@Composable
fun PlayHealthCentralFAB(modifier: Modifier = Modifier, onClick: () -> Unit) {
    val fabVisible = !FabAutoHide.hidden
    // Entering and exiting both scale and fade over 150 ms. Once the exit animation ends,
    // AnimatedVisibility removes CentralFabContent from composition, which also stops its infinite
    // glow transition.
    AnimatedVisibility(visible = fabVisible, enter = scaleIn(animationSpec = tween(durationMillis = 150)) + fadeIn(animationSpec = tween(durationMillis = 150)), exit = scaleOut(animationSpec = tween(durationMillis = 150)) + fadeOut(animationSpec = tween(durationMillis = 150))) {
        CentralFabContent(modifier = modifier, onClick = onClick)
    }
}
