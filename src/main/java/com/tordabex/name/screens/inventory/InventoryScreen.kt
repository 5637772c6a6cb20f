package com.tordabex.name.screens.inventory

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.tordabex.name.data.Avatar
import com.tordabex.name.domain.model.CosmeticSlots
import com.tordabex.name.domain.model.HeroProfile
import com.tordabex.name.domain.model.Loadout
import com.tordabex.name.ui.components.LoadingSize
import com.tordabex.name.ui.components.PlayHealthEmptyState
import com.tordabex.name.ui.components.PlayHealthErrorState
import com.tordabex.name.ui.components.PlayHealthLoadingSpinner
import com.tordabex.name.ui.components.ProfileHero
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import kotlinx.coroutines.launch

/**
 * Lays out one tab as an adaptive grid. On the cosmetics tab a full-width loadout card comes
 * first. An empty-state row follows when state.isEmpty is set. Then each section adds a full-width
 * header and its item tiles. Slot taps are passed up as the slot key through onValueChange, and
 * item taps pass the item id to onOpenItem.
 */
@Composable
fun InventoryGrid(
    state: InventoryUiState,
    gridState: LazyGridState,
    onOpenItem: (String) -> Unit,
    onValueChange: (String) -> Unit,
) {
    val itemShape = TileShape
    // The tile minimum grows with the font scale, clamped to 1–1.3. A scale of 1.5 gives a factor
    // of 1.3, and 0.85 gives 1, so tiles never shrink below TileMinWidth. GridCells.Adaptive fits
    // as many columns as the width allows at that minimum, so larger text yields fewer, wider
    // columns.
    val minTileWidth = TileMinWidth * LocalDensity.current.fontScale.coerceIn(1f, 1.3f)
    LazyVerticalGrid(
        columns = GridCells.Adaptive(minSize = minTileWidth),
        modifier = Modifier.fillMaxSize(),
        state = gridState,
        contentPadding = PaddingValues(
            start = 16.dp,
            top = 12.dp,
            end = 16.dp,
            bottom = 24.dp
        ),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The cosmetics tab opens with the loadout: tapping one of its slots picks what it wears.
        if (state.tab == InventoryTab.COSMETIC) {
            // maxLineSpan stretches the card across every column, and the fixed key keeps the
            // card's identity while the rows below change.
            item(key = "loadout", span = { GridItemSpan(maxLineSpan) }) {
                LoadoutCard(state = state, onSlotClick = { slot -> onValueChange(slot.slot) })
            }
        }
        // This row is added after the loadout card, so an empty cosmetics tab still shows the
        // loadout above the empty message.
        if (state.isEmpty) {
            item(key = "empty", span = { GridItemSpan(maxLineSpan) }) {
                PlayHealthEmptyState(
                    icon = Icons.Default.Inventory2,
                    title = state.tab.label,
                    description = "Пока пусто — предметы выдают за квесты, ивенты и достижения.",
                )
            }
        }
        // Lazy grid keys must not repeat, so section titles must differ within a tab and item ids
        // must be unique across all of its sections.
        state.sections.forEach { section ->
            item(
                key = "section-${section.title}",
                span = { GridItemSpan(maxLineSpan) },
            ) {
                SectionHeader(ui = section)
            }
            items(
                items = section.items,
                key = { item -> item.itemId },
            ) { item ->
                ItemTile(
                    tile = ItemTileUi(
                        item.itemId, item.name, item.itemType, item.cosmeticType, item.rarity,
                        item.iconUrl, item.iconKey, item.isNew, item.equippedSlot != null,
                    ),
                    onClick = { onOpenItem(item.itemId) },
                )
            }
        }
    }
}

/**
 * Collects the view model's state and shows loading, error or grid content under the top bar and
 * tabs. It opens an equip sheet for whichever slot the loadout card reports.
 */
@Composable
fun InventoryScreen(
    model: InventoryViewModel,
    onBack: () -> Unit,
    onOpenItem: (String) -> Unit,
) {
    val state by model.state.collectAsState()
    val snack = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // Null means no sheet is open, and a slot key opens EquipSheet below. Being saveable, an open
    // sheet survives configuration changes.
    var equipSlot by rememberSaveable { mutableStateOf<String?>(null) }
    // InventoryTab.entries is fixed, so rememberSaveable runs in the same order on every
    // composition. The per-tab key gives each tab its own saved scroll position.
    val gridStates = InventoryTab.entries.associateWith { tab ->
        rememberSaveable(
            key = "inventory_grid_${tab.name}",
            saver = LazyGridState.Saver,
        ) { LazyGridState() }
    }

    // The effect is keyed on the model, so collection restarts only if a different view model is
    // passed. Each message is launched separately, so the collector keeps running while a snackbar
    // is on screen.
    LaunchedEffect(model) {
        model.events.collect { event ->
            when (event) {
                is InventoryUiEvent.Message -> scope.launch { snack.showSnackbar(event.text) }
            }
        }
    }

    Box(Modifier.fillMaxSize().background(PlayHealthColors.DarkBackground)) {
        Column(Modifier.fillMaxSize()) {
            InventoryTopBar(title = "Инвентарь", onBack = onBack)
            InventoryTabs(state = state, onSelect = model::selectTab)

            // The branches are checked in order: loading hides any error, and an error hides the
            // grid.
            when {
                state.isLoading -> {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        PlayHealthLoadingSpinner(size = LoadingSize.Medium)
                    }
                }
                // state is a delegated property, so this null check doesn't smart-cast loadError.
                // The value is read again below with a fallback text.
                state.loadError != null -> {
                    PlayHealthErrorState(
                        message = state.loadError ?: "Не удалось загрузить инвентарь.",
                        onRetry = model::refresh,
                    )
                }
                else -> {
                    // key(state.tab) gives each tab a fresh grid composition, so remembered state
                    // doesn't leak between tabs. The scroll position is carried by gridStates
                    // instead.
                    key(state.tab) {
                        InventoryGrid(
                            state = state,
                            gridState = gridStates.getValue(state.tab),
                            onOpenItem = onOpenItem,
                            onValueChange = { slot -> equipSlot = slot },
                        )
                    }
                }
            }
        }

        // Declared after the Column inside the Box, so it draws on top of the content at the
        // bottom edge, above the navigation bar.
        InventorySnackbarHost(
            hostState = snack,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(16.dp),
        )
    }

    // While a slot is set, the options and the current item are recomputed from state on every
    // recomposition. current is null if no slot entry matches or the slot is empty.
    equipSlot?.let { slot ->
        val options = EquipPlanner.options(state.cosmetics, slot)
        val current = state.slots.firstOrNull { it.slot == slot }?.itemId
        // onSelect clears equipSlot before calling model.equip, so the sheet closes at once and
        // progress shows through state.equipBusy.
        EquipSheet(
            slot = slot,
            options = options,
            currentItemId = current,
            busy = state.equipBusy,
            onSelect = { item ->
                equipSlot = null
                model.equip(slot, item)
            },
            onDismiss = { equipSlot = null },
        )
    }
}

@Composable
fun InventoryTabs(state: InventoryUiState, onSelect: (InventoryTab) -> Unit) {
    // indexOf yields -1 for a tab not found in entries. That case falls back to the first tab, so
    // TabRow always gets a valid index.
    val selected = InventoryTab.entries.indexOf(state.tab).let { if (it < 0) 0 else it }
    TabRow(
        selectedTabIndex = selected,
        containerColor = PlayHealthColors.DarkBackground,
        contentColor = PlayHealthColors.NeonGreen,
        tabs = {
            InventoryTab.entries.forEachIndexed { index, tab ->
                Tab(
                    selected = index == selected,
                    onClick = { onSelect(tab) },
                    selectedContentColor = PlayHealthColors.NeonGreen,
                    unselectedContentColor = PlayHealthColors.TextSecondary,
                    text = {
                        Text(
                            text = tabLabel(tab, state.tabs),
                            style = PlayHealthTextStyles.Body,
                        )
                    },
                )
            }
        },
    )
}

/**
 * Shows the hero preview above chips for every slot in state.slots. Both paths report an
 * EquipSlotUi through onSlotClick.
 */
@Composable
fun LoadoutCard(state: InventoryUiState, onSlotClick: (EquipSlotUi) -> Unit) {
    val cardShape = RoundedCornerShape(16.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(cardShape)
            .background(PlayHealthColors.CardBackground)
            .border(1.dp, PlayHealthColors.BorderDefault, cardShape)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val hero: HeroProfile? = state.hero
        // Maps a tap on the hero preview to the slot entry with that key. The tap is ignored when
        // there is no hero or no slot has that key.
        val onSlotKey = { slotKey: String ->
            if (hero != null) {
                state.slots.firstOrNull { it.slot == slotKey }?.let(onSlotClick)
            }
        }
        ProfileHero(
            avatar = hero?.avatar ?: Avatar(),
            loadout = hero?.loadout ?: Loadout.EMPTY,
            heading = hero?.username,
            size = 104.dp,
            onClick = { onSlotKey(CosmeticSlots.FRAME) },
            onTitleClick = { onSlotKey(CosmeticSlots.TITLE) },
            onBadgeClick = { index -> onSlotKey(CosmeticSlots.BADGES[index]) },
        )

        // Slots are laid out in rows of three, each chip weighted equally. Seven slots give rows
        // of 3, 3 and 1, and the lone last chip fills its whole row.
        state.slots.chunked(3).forEach { rowSlots ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                rowSlots.forEach { slot ->
                    SlotChip(
                        slot = slot,
                        enabled = !state.equipBusy,
                        onClick = { onSlotClick(slot) },
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        }
    }
}

/** A tab's label, with the count of its unseen items when there are any. */
private fun tabLabel(tab: InventoryTab, tabs: List<InventoryTabUi>): String {
    // Falls back to the enum's own label when tabs has no entry for this tab. Otherwise it uses
    // the UI label: a newCount of 3 gives "Label (3)" and 0 gives just the label.
    val ui = tabs.firstOrNull { it.tab == tab } ?: return tab.label
    return if (ui.newCount > 0) "${ui.label} (${ui.newCount})" else ui.label
}

@Composable
fun SectionHeader(ui: InventorySectionUi) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp, bottom = 2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = ui.title,
            modifier = Modifier.weight(1f),
            color = PlayHealthColors.TextPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = PlayHealthTextStyles.BodyBold,
        )
        // A null counter leaves only the title.
        ui.counter?.let { counter ->
            Text(
                text = counter,
                color = PlayHealthColors.TextSecondary,
                style = PlayHealthTextStyles.Caption,
            )
        }
    }
}

/**
 * A two-line chip with the slot label and the equipped item's name, or a dash when the slot is
 * empty.
 */
@Composable
fun SlotChip(
    slot: EquipSlotUi,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val shape = RoundedCornerShape(10.dp)
    // Modifier order matters here. The clip comes before the background and clickable, so the fill
    // and ripple follow the rounded shape. The padding comes after clickable, so the padded area
    // is tappable too. The border turns green only when the slot holds an item.
    Column(
        modifier = modifier
            .clip(shape)
            .background(PlayHealthColors.SurfaceCard)
            .border(
                width = 1.dp,
                color = if (slot.itemId != null) PlayHealthColors.NeonGreen.copy(alpha = 0.5f) else PlayHealthColors.BorderDefault,
                shape = shape,
            )
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = slot.label,
            color = PlayHealthColors.TextSecondary,
            maxLines = 1,
            style = PlayHealthTextStyles.Caption,
        )
        Text(
            text = slot.itemName ?: "—",
            color = PlayHealthColors.TextPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = PlayHealthTextStyles.Caption,
        )
    }
}
