/*
 * Small stateless composables that each bind one domain or view-model value to a single Material 3
 * widget with fixed size, colour or text style. None holds state. The button wrappers forward
 * clicks straight to the supplied view model or navigator, so the caller owns all behaviour.
 * Keeping these as separate functions lets screens reuse one consistent look for each value.
 */
package com.tordabex.name.screens.social

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.tordabex.name.data.AvatarGender
import com.tordabex.name.data.LeaderboardEntry
import com.tordabex.name.domain.model.InventoryItem
import com.tordabex.name.domain.model.JourneyMilestone
import com.tordabex.name.screens.achievements.CategoryChipUi
import com.tordabex.name.screens.inventory.ItemArt
import com.tordabex.name.screens.profile.ProfileEditViewModel
import com.tordabex.name.screens.profile.ProfileNavigator
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/** Icon tinted with the theme's primary colour. */
@Composable
internal fun PrimaryTintedIcon(icon: ImageVector) {
    // Padding comes before size in the chain, so the glyph is drawn at 22dp inside an 8dp margin,
    // for a 38dp footprint. The null content description marks the icon as decorative, so
    // accessibility services skip it.
    Icon(
        icon,
        contentDescription = null,
        modifier = Modifier.padding(8.dp).size(22.dp),
        tint = MaterialTheme.colorScheme.primary,
    )
}

@Composable
internal fun CategoryChipLabel(chip: CategoryChipUi) {
    // The single-line limit keeps a long title from wrapping and making one chip taller than the
    // others; extra text is clipped.
    Text(chip.title, maxLines = 1, style = PlayHealthTextStyles.Caption)
}

@Composable
internal fun SnackbarMessage(data: SnackbarData) {
    // Only the message text is rendered, so any action label carried in the snackbar data is not
    // shown.
    Text(data.visuals.message)
}

@Composable
internal fun InventoryItemArt(item: InventoryItem) {
    // The arguments are positional, so they must follow ItemArt's parameter order. Several of them
    // may share a type, so a reordering would compile and still pass the wrong values.
    ItemArt(
        item.iconUrl,
        item.iconKey,
        item.itemId,
        item.itemType,
        item.cosmeticType,
        item.rarity,
        null,
        Modifier.size(36.dp),
    )
}

@Composable
internal fun ProfileEditDismissButton(
    viewModel: ProfileEditViewModel,
    content: @Composable RowScope.() -> Unit,
) {
    // The method reference is bound to this view model instance, and TextButton supplies the
    // RowScope receiver that the content lambda expects.
    TextButton(onClick = viewModel::dismissConfirm, content = content)
}

@Composable
internal fun ProfileSettingsButton(
    navigator: ProfileNavigator,
    icon: @Composable () -> Unit,
) {
    // openSettings is a function-typed property and is passed as the click handler itself, not
    // called here.
    IconButton(onClick = navigator.openSettings, content = icon)
}

@Composable
internal fun AvatarGenderLabel(gender: AvatarGender) {
    Text(gender.displayName, style = PlayHealthTextStyles.BodySmall)
}

@Composable
internal fun JourneyMilestoneTitle(milestone: JourneyMilestone) {
    Text(milestone.title, color = PlayHealthColors.TextPrimary, style = PlayHealthTextStyles.H4)
}

/** Icon button that runs [onClick] against [viewModel]. */
@Composable
internal fun FriendsViewModelActionButton(
    viewModel: FriendsViewModel,
    onClick: (FriendsViewModel) -> Unit,
    icon: @Composable () -> Unit,
) {
    // The lambda captures viewModel, so the caller's action receives the same instance on every
    // click.
    IconButton(onClick = { onClick(viewModel) }, content = icon)
}

@Composable
internal fun LeaderboardEntryName(entry: LeaderboardEntry) {
    // Leaderboard names use H3, a step above the H4 used for milestone titles.
    Text(entry.username, color = PlayHealthColors.TextPrimary, style = PlayHealthTextStyles.H3)
}
