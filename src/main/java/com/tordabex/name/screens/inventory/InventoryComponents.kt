/*
 * Shared Compose pieces for the inventory screens: a top bar with a back button and a trailing
 * actions slot, item artwork, rarity-framed item tiles, a bottom sheet for choosing what to wear
 * in a slot, and a styled snackbar host. ItemTile and EquipSheet both draw art through ItemArt, so
 * tiles and sheet rows pick their art key the same way. EquipSheet keeps no state of its own. It
 * reports a pick through onSelect, with null meaning "wear nothing", and a close through
 * onDismiss. Callers pass busy to lock every row while a change is pending.
 */
package com.tordabex.name.screens.inventory

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.HideSource
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.tordabex.name.domain.model.InventoryItem
import com.tordabex.name.images.ArtRegistry
import com.tordabex.name.images.HostedImage
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * Small shared building blocks for the inventory screens.
 */

val TileShape = RoundedCornerShape(14.dp)

/**
 * Lays out the back button, then the title, then whatever the caller's actions emit. Because
 * actions is invoked inside the Row, its children become further row children and sit at the
 * trailing edge.
 */
@Composable
fun InventoryTopBar(
    title: String,
    onBack: () -> Unit,
    actions: @Composable () -> Unit = {},
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBack) {
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = "Назад",
                tint = PlayHealthColors.TextPrimary,
            )
        }
        // weight(1f) gives the title all the space left between the back button and the actions.
        // The single-line ellipsis keeps a long title from pushing the actions off screen.
        Text(
            text = title,
            style = PlayHealthTextStyles.H4,
            color = PlayHealthColors.TextPrimary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f),
        )
        actions()
    }
}

/**
 * Item artwork; uses the item id as the art key when no icon key is set.
 */
@Composable
fun ItemArt(
    iconUrl: String,
    iconKey: String,
    itemId: String,
    itemType: String,
    cosmeticType: String?,
    rarity: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
) {
    // isBlank also treats a whitespace-only key as missing, so iconKey "  " falls back to itemId.
    // The hosted URL and the registry ref both go to HostedImage, clipped to the same TileShape as
    // the tile frame.
    val ref = ArtRegistry.item(if (iconKey.isBlank()) itemId else iconKey, itemType, cosmeticType, rarity)
    HostedImage(iconUrl, ref, contentDescription, modifier, shape = TileShape)
}

/**
 * One inventory tile: art + name, framed in its rarity color via
 * [ArtRegistry.rarityColor]; "new" adds a small dot corner badge and
 * "equipped" adds a pill.
 */
@Composable
fun ItemTile(
    tile: ItemTileUi,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The rarity border later uses this color at 0.8 alpha, so it stays slightly softer than the
    // registry value.
    val rarityColor = Color(ArtRegistry.rarityColor(tile.rarity))
    // Builds one spoken label: name, rarity label, then the new and equipped markers in that
    // order. For example, a new item that is also worn reads "<name>, <rarity>, новый, надето".
    val a11yLabel = buildString {
        append(tile.name)
        append(", ")
        append(ArtRegistry.rarityLabel(tile.rarity))
        if (tile.isNew) append(", новый")
        if (tile.equipped) append(", надето")
    }
    // clip comes before clickable so the ripple stays inside the rounded shape. mergeDescendants
    // with this description makes a screen reader announce the tile as one element, which is why
    // ItemArt below passes a null description.
    Column(
        modifier = modifier
            .clip(TileShape)
            .clickable(onClick = onClick)
            .semantics(mergeDescendants = true) { contentDescription = a11yLabel }
            .padding(4.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The square art frame keeps every tile the same height for a given width whatever the art
        // size. The badges place themselves with explicit align calls, so TopStart only affects
        // the art.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(TileShape)
                .background(PlayHealthColors.CardBackground)
                .border(1.5.dp, rarityColor.copy(alpha = 0.8f), TileShape),
            contentAlignment = Alignment.TopStart,
        ) {
            // The 10dp inset keeps the art clear of the 1.5dp rarity border and the badges.
            ItemArt(
                iconUrl = tile.iconUrl,
                iconKey = tile.iconKey,
                itemId = tile.itemId,
                itemType = tile.itemType,
                cosmeticType = tile.cosmeticType,
                rarity = tile.rarity,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().aspectRatio(1f).padding(10.dp),
            )
            // The "new" marker is a 10dp green dot, 6dp in from the top-right corner.
            if (tile.isNew) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(6.dp)
                        .size(10.dp)
                        .clip(CircleShape)
                        .background(PlayHealthColors.NeonGreen),
                )
            }
            // Padding is applied before clip and background so the 6dp gap lifts the pill off the
            // bottom edge. The inner padding after the background sizes the pill around the text.
            if (tile.equipped) {
                Text(
                    text = "Надето",
                    style = PlayHealthTextStyles.Caption,
                    color = PlayHealthColors.DarkBackground,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 6.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(PlayHealthColors.NeonGreen)
                        .padding(horizontal = 6.dp, vertical = 1.dp),
                )
            }
        }
        // The name may wrap to three lines, unlike the one-line labels in the sheet rows, so long
        // names in a grid stay mostly readable.
        Text(
            text = tile.name,
            style = PlayHealthTextStyles.Caption,
            color = PlayHealthColors.TextPrimary,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
        )
    }
}

val TileMinWidth = 100.dp

/**
 * Shows the slot's options in a modal sheet that opens fully expanded because the partial state is
 * skipped. Selection compares currentItemId against each itemId, and a null currentItemId marks
 * the "nothing" row as selected.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EquipSheet(
    slot: String,
    options: List<InventoryItem>,
    currentItemId: String?,
    busy: Boolean,
    onSelect: (InventoryItem?) -> Unit,
    onDismiss: () -> Unit,
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = PlayHealthColors.SurfaceModal,
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                text = InventoryLabels.slotLabel(slot),
                style = PlayHealthTextStyles.H4,
                color = PlayHealthColors.TextPrimary,
            )
            // The hint appears only when there are no options, but the list below still renders
            // the "nothing" row, so a slot can always be cleared.
            if (options.isEmpty()) {
                Text(
                    text = "Пока нечего надеть — косметику выдают за квесты, ивенты и достижения.",
                    style = PlayHealthTextStyles.BodySmall,
                    color = PlayHealthColors.TextSecondary,
                )
            }
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // The fixed key keeps this row stable while the option rows are keyed by itemId.
                // options must not repeat an itemId, since LazyColumn rejects duplicate keys.
                item(key = "none") {
                    EquipOptionRow(
                        label = "Ничего не надето",
                        subtitle = null,
                        selected = currentItemId == null,
                        enabled = !busy,
                        onClick = { onSelect(null) },
                        leading = {
                            Icon(
                                imageVector = Icons.Default.HideSource,
                                contentDescription = null,
                                tint = PlayHealthColors.TextSecondary,
                            )
                        },
                    )
                }
                items(options, key = { it.itemId }) { item ->
                    EquipOptionRow(
                        label = item.name,
                        subtitle = buildString {
                            append(ArtRegistry.rarityLabel(item.rarity))
                            // If the item is worn in a different slot, the subtitle appends that
                            // slot's label in lower case. If equippedSlot is null or equal to this
                            // slot, only the rarity label shows.
                            val otherSlot = item.equippedSlot
                            if (otherSlot != null && otherSlot != slot) {
                                append(" · надето: ")
                                append(InventoryLabels.slotLabel(otherSlot).lowercase())
                            }
                        },
                        selected = currentItemId == item.itemId,
                        enabled = !busy,
                        onClick = { onSelect(item) },
                        leading = {
                            ItemArt(
                                iconUrl = item.iconUrl,
                                iconKey = item.iconKey,
                                itemId = item.itemId,
                                itemType = item.itemType,
                                cosmeticType = item.cosmeticType,
                                rarity = item.rarity,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(56.dp)
                                    .padding(8.dp),
                            )
                        },
                    )
                }
            }
        }
    }
}

/**
 * One selectable row with a leading slot, a title and an optional subtitle. The selected row gets
 * a green border and a check icon. The selected row ignores taps, so choosing the current option
 * again never calls onClick.
 */
@Composable
fun EquipOptionRow(
    label: String,
    subtitle: String?,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    leading: @Composable () -> Unit,
) {
    val shape = RoundedCornerShape(12.dp)
    // clickable is disabled when busy or already selected, but the row still draws normally, so a
    // locked row looks the same as an active one.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(PlayHealthColors.CardBackground)
            .border(
                1.dp,
                if (selected) PlayHealthColors.NeonGreen else PlayHealthColors.BorderDefault,
                shape,
            )
            .clickable(enabled = enabled && !selected, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        leading()
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = label,
                style = PlayHealthTextStyles.Body,
                color = PlayHealthColors.TextPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // A null, empty or whitespace-only subtitle is dropped entirely rather than leaving a
            // blank line. isNullOrBlank also smart-casts subtitle to String for the Text below.
            if (!subtitle.isNullOrBlank()) {
                Text(
                    text = subtitle,
                    style = PlayHealthTextStyles.Caption,
                    color = PlayHealthColors.TextSecondary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        if (selected) {
            Icon(Icons.Default.CheckCircle, contentDescription = "Надето", tint = PlayHealthColors.NeonGreen)
        }
    }
}

/**
 * Replaces the default snackbar with a rounded box that shows only the message text. Any action
 * label or dismiss action in the snackbar data is not drawn.
 */
@Composable
fun InventorySnackbarHost(
    hostState: SnackbarHostState,
    modifier: Modifier = Modifier,
) {
    SnackbarHost(
        hostState = hostState,
        modifier = modifier,
        snackbar = { data ->
            Box(
                modifier = Modifier
                    .clip(SnackbarShape)
                    .background(PlayHealthColors.Border, SnackbarShape)
                    .padding(horizontal = 16.dp, vertical = 10.dp),
            ) {
                Text(
                    text = data.visuals.message,
                    style = PlayHealthTextStyles.BodySmall,
                    color = PlayHealthColors.TextPrimary,
                )
            }
        },
    )
}

val SnackbarShape = RoundedCornerShape(12.dp)
