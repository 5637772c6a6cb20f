package com.tordabex.name.screens.inventory

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordabex.name.domain.model.InventoryItem

import com.tordabex.name.analytics.Analytics
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.repository.IInventoryRepository
import com.tordabex.name.screens.update.UpdateSheetController

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Tabbed inventory screen: combines repository items, meta and hero with the
// selected tab and transient load/equip status into a single UI state.
class InventoryViewModel(
    private val savedStateHandle: SavedStateHandle,
    internal val repository: IInventoryRepository,
    internal val updateSheetController: UpdateSheetController,
) : ViewModel() {

    // Selected tab, seeded from the navigation arguments.
    private val tab = MutableStateFlow(initialTab())
    // Optional collection slug from the navigation arguments; blank counts as absent.
    private val collectionFilter: String? = savedStateHandle.get<String>(ARG_COLLECTION)
        ?.takeIf { it.isNotBlank() }

    /**
     * Buffered so events sent while no collector is active are held. receiveAsFlow hands each
     * event to a single collector, not to all of them.
     */
    internal val _events: Channel<InventoryUiEvent> = Channel(Channel.BUFFERED)
    val events: Flow<InventoryUiEvent> = _events.receiveAsFlow()

    // Transient UI status that changes independently of the data flow. Folded
    // into the main state via combine() so the UI sees a single coherent value.
    internal data class Status(
        val loading: Boolean,
        val offline: Boolean,
        val loadError: String?,
        val equipBusy: Boolean,
    )
    internal val status = MutableStateFlow(Status(loadError = null, loading = true, offline = false, equipBusy = false))

    /**
     * WhileSubscribed(5_000) keeps the repository flows running for five seconds after the last
     * collector leaves, so a quick resubscribe, such as a configuration change, does not restart
     * them.
     */
    val state: StateFlow<InventoryUiState> = combine(
        repository.observeItems(),
        repository.observeMeta(),
        repository.observeHero(),
        tab,
        status,
    ) { items, meta, hero, currentTab, s ->
        // The tab's items, narrowed to the collection of the navigation argument when one is set.
        val shown = items.filter {
            it.itemType == currentTab.itemType && (collectionFilter == null || it.collectionId == collectionFilter)
        }
        val names = meta?.collections.orEmpty().associate { it.id to it.title }
        InventoryUiState(
            tab = currentTab,
            tabs = InventoryTab.entries.map {
                InventoryTabUi(tab = it, label = it.label, newCount = items.count { i -> i.itemType == it.itemType && i.isNew })
            },
            sections = shown.groupBy { it.collectionId }.map { (id, list) ->
                InventorySectionUi(id, id?.let { names[it] ?: it } ?: currentTab.label, list.size.toString(), ArrayList(list))
            },
            isLoading = s.loading && items.isEmpty(),
            offline = s.offline,
            loadError = s.loadError,
            isEmpty = shown.isEmpty(),
            collectionFilter = collectionFilter,
            hero = hero,
            slots = EquipPlanner.equipped(items).map { (slot, id) ->
                EquipSlotUi(slot, InventoryLabels.slotLabel(slot), id, items.firstOrNull { it.itemId == id }?.name)
            },
            cosmetics = items.filter { it.isCosmetic },
            equipBusy = s.equipBusy,
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        InventoryUiState(
            tab = tab.value,
            tabs = InventoryTab.entries.map {
                InventoryTabUi(tab = it, label = it.label, newCount = 0)
            },
            sections = emptyList(),
            isLoading = true,
            offline = false,
            loadError = null,
            isEmpty = true,
            collectionFilter = collectionFilter,
            hero = null,
            slots = emptyList(),
            cosmetics = emptyList(),
            equipBusy = false,
        ),
    )

    fun selectTab(value: InventoryTab) {
        tab.value = value
    }

    fun refresh() {
        viewModelScope.launch { InventoryViewModelRefresh(this@InventoryViewModel)() }
    }

    /** Puts [item] on [slot], or takes the slot's item off when [item] is null or already on it. */
    fun equip(slot: String, item: InventoryItem?) {
        if (status.value.equipBusy) return
        val current = state.value.slots.firstOrNull { it.slot == slot }?.itemId
        val unequip = item == null || item.itemId == current
        val plan = EquipPlan.Send(mapOf(slot to item?.itemId?.takeIf { !unequip }), unequip)
        status.update { it.copy(equipBusy = true) }
        viewModelScope.launch { InventoryViewModelEquip(this@InventoryViewModel, plan, slot, item?.itemId ?: current.orEmpty())() }
    }

    init {
        // Analytics open event, fired once when the screen mounts; tab is the
        // resolved ItemType literal.
        Analytics.delegate?.logEvent(
            mapOf("tab" to tab.value.itemType),
            "ph_inventory_open",
        )
        // Runs once per ViewModel instance. A refresh goes through load() again.
        viewModelScope.launch { load() }
    }

    internal suspend fun load() {
        // loading is cleared only after refreshInventory returns a result.
        status.update { it.copy(loading = true) }
        val pull = repository.refreshInventory(force = true)
        val err = (pull as? ApiResult.Err)?.error
        // A successful pull yields null here and clears any earlier error. A blank server message
        // falls back to the generic text.
        val errMessage = err?.let {
            when (it.kind) {
                // These kinds show no inline error. UPDATE_REQUIRED opens the update sheet below
                // instead.
                ApiError.Kind.UNAUTHORIZED, ApiError.Kind.UPDATE_REQUIRED -> null
                ApiError.Kind.NETWORK -> "Нет сети. Инвентарь загрузится, когда появится интернет."
                else -> it.message?.takeIf { m -> m.isNotBlank() }
                    ?: "Не удалось загрузить инвентарь."
            }
        }
        // offline is true only for NETWORK errors, so a later successful load resets it.
        status.update {
            it.copy(
                loading = false,
                offline = err?.kind == ApiError.Kind.NETWORK,
                loadError = errMessage,
            )
        }
        // Requested only after the status is updated, so loading is already false.
        if (err?.kind == ApiError.Kind.UPDATE_REQUIRED) {
            updateSheetController.request()
        }
    }

    private fun initialTab(): InventoryTab {
        // Matches the navigation argument against each tab's item type or enum
        // name; unknown or missing values fall back to LORE.
        val raw = savedStateHandle.get<String>(ARG_INVENTORY_TAB) ?: savedStateHandle.get<String>(ARG_TAB)
        // Trimmed and uppercased, so " lore " matches the LORE entry by name.
        val needle = raw?.trim()?.uppercase().orEmpty()
        val byName = InventoryTab.entries.firstOrNull { it.itemType == needle || it.name == needle }
        return byName ?: InventoryTab.LORE
    }

    companion object {
        const val ARG_INVENTORY_TAB     = "inventory_tab"
        const val ARG_TAB               = "tab"
        const val ARG_COLLECTION        = "collection"
    }
}
