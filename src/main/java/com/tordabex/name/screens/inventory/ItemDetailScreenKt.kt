/*
 * Renders the detail screen for one inventory item from an ItemDetailViewModel's state flow and
 * its one-shot events. ItemDetailScreen picks a loading, not-found, error or item body from each
 * state snapshot. ItemBody stacks scrollable ItemContent over an optional equip or unequip button.
 * ItemContent shows a cosmetic preview, no art for lore, or the item art. One SnackbarHostState is
 * shared: events post messages to it, and it is placed over the whole screen when no item is
 * loaded or inside ItemBody otherwise. A slot dialog appears while state.badgeChoice is non-null
 * and hands the chosen slot back to the model.
 */
package com.tordabex.name.screens.inventory

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tordabex.name.data.Avatar
import com.tordabex.name.domain.model.InventoryItem
import com.tordabex.name.domain.model.Loadout
import com.tordabex.name.images.ArtRegistry
import com.tordabex.name.ui.components.LoadingSize
import com.tordabex.name.ui.components.PlayHealthEmptyState
import com.tordabex.name.ui.components.PlayHealthErrorState
import com.tordabex.name.ui.components.PlayHealthLoadingSpinner
import com.tordabex.name.ui.components.PlayHealthPrimaryButton
import com.tordabex.name.ui.components.PlayHealthSecondaryButton
import com.tordabex.name.ui.components.ProfileHero
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import kotlinx.coroutines.launch

@Composable
fun ItemDetailScreen(model: ItemDetailViewModel, onBack: () -> Unit) {
    // Every emission recomposes the screen, and all branches below read this one snapshot, so
    // title, body and dialog always agree.
    val state by model.state.collectAsState()
    // Remembered so the snackbar queue and any visible snackbar survive recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    // Keyed on the model, so collection restarts only when a different view model is passed. Each
    // message is shown in its own coroutine because showSnackbar suspends until the snackbar goes
    // away. Launching it keeps the collector free to take the next event instead of blocking on
    // it.
    LaunchedEffect(model) {
        model.events.collect { event ->
            when (event) {
                is ItemDetailUiEvent.Message -> scope.launch { snackbarHostState.showSnackbar(event.text) }
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(PlayHealthColors.DarkBackground),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Until an item is loaded, the title falls back to the fixed default text. Once an
            // item is loaded, the title comes from ArtRegistry.itemTypeLabel with null as its
            // second argument.
            InventoryTopBar(
                state.item?.let { ArtRegistry.itemTypeLabel(it.itemType, null) }
                    ?: "Предмет",
                onBack,
            )
            val item = state.item
            // Branch order matters: a loaded item wins over isLoading, so a refresh while an item
            // is shown keeps the body instead of a spinner. notFound is checked before the generic
            // error, and every other null-item case falls through to the error view.
            when {
                item == null && state.isLoading -> Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) { PlayHealthLoadingSpinner(size = LoadingSize.Medium) }
                item == null && state.notFound -> PlayHealthEmptyState(
                    title = "Предмет не найден",
                    description = "Этого предмета нет в инвентаре.",
                    actionLabel = "Назад",
                    onAction = onBack,
                )
                // Shows loadError, or a default message when it is null. Retry calls model.refresh
                // directly.
                item == null -> PlayHealthErrorState(
                    message = state.loadError
                        ?: "Не удалось загрузить инвентарь.",
                    onRetry = model::refresh,
                )
                else -> ItemBody(
                    item = item,
                    state = state,
                    snackbarHostState = snackbarHostState,
                    onEquip = { model.onEquipClick(item) },
                    modifier = Modifier.weight(1f),
                )
            }
        }

        // When an item is shown, the snackbar host lives inside ItemBody, so this one is only
        // drawn for the null-item views. That way one state never has two hosts on screen.
        if (state.item == null) {
            InventorySnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding()
                    .padding(16.dp),
            )
        }
    }
    // The dialog sits outside the Box and is drawn whenever badgeChoice is non-null, whatever the
    // item branch. Both choosing and dismissing are reported to the model.
    state.badgeChoice?.let { slots ->
        BadgeSlotDialog(
            slots = slots,
            onSelect = model::onBadgeSlotChosen,
            onDismiss = model::dismissBadgeChoice,
        )
    }
}

@Composable
private fun ItemBody(
    item: InventoryItem,
    state: ItemDetailUiState,
    snackbarHostState: SnackbarHostState,
    onEquip: () -> Unit,
    modifier: Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The weight gives the content all height left after the button row, which keeps the
        // button pinned at the bottom while the content scrolls above it.
        Box(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            ItemContent(item = item, state = state)
            // The navigation-bar inset goes on the snackbar only when there is no button.
            // Otherwise the button row already takes the inset, and the snackbar sits just above
            // the button.
            val bottomPadding = if (state.equipButton == null) {
                Modifier.navigationBarsPadding()
            } else {
                Modifier
            }
            InventorySnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .then(bottomPadding)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
            )
        }
        // With no equipButton in state, the bottom row is not composed at all.
        state.equipButton?.let { button ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(horizontal = 20.dp, vertical = 12.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // Unequip uses the secondary style and equip the primary one. Both call the same
                // onEquip, which passes the item to model.onEquipClick. equipBusy shows a loading
                // state on whichever button is shown.
                if (button.unequip) {
                    PlayHealthSecondaryButton(
                        text = button.label,
                        onClick = onEquip,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = button.enabled,
                        isLoading = state.equipBusy,
                    )
                } else {
                    PlayHealthPrimaryButton(
                        text = button.label,
                        onClick = onEquip,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = button.enabled,
                        isLoading = state.equipBusy,
                    )
                }
            }
        }
    }
}

@Composable
private fun ItemContent(item: InventoryItem, state: ItemDetailUiState) {
    // The padding comes after verticalScroll, so it is applied to the scrolled content and scrolls
    // with it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Cosmetic is tested first, so an item flagged both cosmetic and lore gets the preview.
        when {
            // Косметика: «Примерка» на аватаре героя.
            item.isCosmetic -> CosmeticPreview(item = item, state = state)
            // Лор — без иконки.
            item.isLore -> Unit
            else -> ItemArt(
                item.iconUrl,
                item.iconKey,
                item.itemId,
                item.itemType,
                item.cosmeticType,
                item.rarity,
                item.name,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(144.dp)
                    .clip(TileShape)
                    .border(1.5.dp, Color(ArtRegistry.rarityColor(item.rarity)), TileShape),
            )
        }

        // Name and type line are shown in every branch, including lore with no art.
        Text(item.name, style = PlayHealthTextStyles.H2, color = PlayHealthColors.TextPrimary)
        // Tinted with the same rarity color as the art border, so the type line and frame match.
        Text(
            state.typeLine,
            style = PlayHealthTextStyles.BodySmall,
            color = Color(ArtRegistry.rarityColor(item.rarity)),
        )
        // Shown only when the state supplies a position label.
        state.positionLabel?.let {
            Text(
                it,
                style = PlayHealthTextStyles.Caption,
                color = PlayHealthColors.TextSecondary,
            )
        }
        // Blank or whitespace-only text skips both the spacer and the text block.
        if (item.text.isNotBlank()) {
            Spacer(Modifier.height(4.dp))
            ItemText(text = item.text, zeroVoice = state.zeroVoice, isLore = item.isLore)
        }
        state.footer?.let {
            Spacer(Modifier.height(8.dp))
            Text(it, style = PlayHealthTextStyles.Caption, color = PlayHealthColors.TextMuted)
        }
        // Adds room after the last element at the end of the scroll.
        Spacer(Modifier.height(16.dp))
    }
}

@Composable
private fun CosmeticPreview(item: InventoryItem, state: ItemDetailUiState) {
    // A null hero still renders: it gets a default Avatar() with no heading, and a missing
    // previewLoadout becomes Loadout.EMPTY.
    val hero = state.hero
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        ProfileHero(
            avatar = hero?.avatar ?: Avatar(),
            loadout = state.previewLoadout ?: Loadout.EMPTY,
            heading = hero?.username,
            size = 136.dp,
        )
    }
    // Предмет ещё не надет — поясняем, что на аватаре показана примерка.
    if (item.equippedSlot == null) {
        Text(
            text = "Примерка: так предмет будет выглядеть в профиле",
            style = PlayHealthTextStyles.Caption,
            color = PlayHealthColors.TextSecondary,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Текст предмета; в голосе ZERO — моноширинным шрифтом в рамке.
 */
@Composable
private fun ItemText(text: String, zeroVoice: Boolean, isLore: Boolean) {
    // Lore gets the larger base style. Both branches below derive from it with copy, so the theme
    // style itself is left unchanged.
    val base = if (isLore) PlayHealthTextStyles.BodyLarge else PlayHealthTextStyles.Body
    // Zero voice switches to a monospace font with 0.5.sp letter spacing and keeps the base line
    // height. Otherwise the line height is set explicitly, for example 26.sp for lore and 22.sp
    // for a normal item.
    val style = if (zeroVoice) {
        base.copy(
            fontFamily = FontFamily.Monospace,
            letterSpacing = 0.5.sp,
        )
    } else {
        // Межстрочный интервал: у лора — больше.
        base.copy(lineHeight = if (isLore) 26.sp else 22.sp)
    }
    // Only zero voice gets the card frame. Padding comes after clip, background and border, so the
    // text sits 16.dp inside the border.
    val frameModifier = if (zeroVoice) {
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(PlayHealthColors.SurfaceCard)
            .border(1.dp, PlayHealthColors.BorderDefault, RoundedCornerShape(12.dp))
            .padding(16.dp)
    } else {
        Modifier.fillMaxWidth()
    }
    // In both cases the Box fills the width, so plain and framed text line up with the other
    // content.
    Box(modifier = frameModifier, contentAlignment = Alignment.TopStart) {
        Text(
            text = text,
            style = style,
            color = PlayHealthColors.TextPrimary,
        )
    }
}

@Composable
private fun BadgeSlotDialog(
    slots: List<String>,
    onSelect: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // confirmButton is left empty because each slot is its own button in the text area. Cancel and
    // a tap outside both go to onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = {
            PlayHealthSecondaryButton(
                text = "Отмена",
                onClick = onDismiss,
                modifier = Modifier,
            )
        },
        title = { Text("Куда надеть?") },
        text = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // One button per slot, in list order within a single Row. For example, slots ["1",
                // "2"] gives two buttons, and each passes its own slot string to onSelect. An
                // empty list leaves only the cancel button.
                repeat(slots.size) { index ->
                    val slot = slots[index]
                    PlayHealthSecondaryButton(
                        text = "Слот $slot",
                        onClick = { onSelect(slot) },
                        modifier = Modifier,
                    )
                }
            }
        },
        containerColor = PlayHealthColors.SurfaceModal,
    )
}
