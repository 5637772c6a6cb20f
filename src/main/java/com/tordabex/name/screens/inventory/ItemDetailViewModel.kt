/*
 * Drives the detail screen for one inventory item, whose id is read from saved state. The
 * repository's item, meta and hero streams are merged with a private status flow into one UI
 * state, so the screen shows cached data together with the outcome of loads and equip calls. On
 * creation, one coroutine loads the item, going to the network only when no copy is cached. A
 * second coroutine waits for the item to appear, then logs a lore read and marks the item read. An
 * equip tap becomes a plan: a direct slot change, a badge slot choice held in status until the
 * user picks or dismisses, or nothing, and results arrive as one-off messages on a buffered
 * channel.
 */
package com.tordabex.name.screens.inventory

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordabex.name.analytics.Analytics
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.model.CosmeticSlots
import com.tordabex.name.images.ArtRegistry
import com.tordabex.name.domain.model.InventoryItem
import com.tordabex.name.domain.repository.IInventoryRepository
import com.tordabex.name.screens.update.UpdateSheetController
import java.time.LocalDate
import java.time.ZoneId
import java.util.Locale
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ItemDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: IInventoryRepository,
    private val updateSheetController: UpdateSheetController
) : ViewModel() {

    /**
     * A missing argument becomes an empty id, which is then used for every lookup, the first-open
     * wait and badge sends.
     */
    private val itemId: String = savedStateHandle.get<String>("itemId").orEmpty()

    private val zoneProvider: () -> ZoneId = { ZoneId.systemDefault() }
    private val todayProvider: () -> LocalDate = { LocalDate.now() }

    // notFound is reserved for a confirmed ApiError.Kind.NOT_FOUND; a transport NETWORK error
    // becomes a transient loadError instead.
    private data class Status(
        val loading: Boolean,
        val notFound: Boolean,
        val loadError: String?,
        val equipBusy: Boolean,
        val badgeChoice: List<BadgeSlotChoice>?
    )

    /**
     * Status starts with loading set, so the screen shows progress until the first load finishes.
     */
    private val status = MutableStateFlow(Status(loading = true, notFound = false, loadError = null, equipBusy = false, badgeChoice = null))
    private val _events = Channel<ItemDetailUiEvent>(Channel.BUFFERED)

    /**
     * receiveAsFlow delivers each event to only one collector, so a message is shown once and not
     * replayed after resubscription.
     */
    val events: Flow<ItemDetailUiEvent> = _events.receiveAsFlow()

    /**
     * combine emits only after all four sources have emitted once. WhileSubscribed(5_000) keeps
     * the upstream alive for five seconds after the last subscriber leaves, so a brief
     * resubscription does not restart the repository flows.
     */
    val state: StateFlow<ItemDetailUiState> = combine(
        repository.observeItems(),
        repository.observeMeta(),
        repository.observeHero(),
        status
    ) { items, meta, hero, st ->
        val item = items.firstOrNull { it.itemId == itemId }
        /**
         * notFound and loadError are shown only while the item is absent, so an item that arrives
         * later hides a stale error.
         */
        ItemDetailUiState(
            item = item,
            isLoading = st.loading,
            notFound = item == null && st.notFound,
            loadError = st.loadError?.takeIf { item == null },
            typeLine = item?.let { ArtRegistry.itemTypeLabel(it.itemType, it.cosmeticType) }.orEmpty(),
            positionLabel = item?.collectionId?.let { id -> meta?.collections?.firstOrNull { it.id == id }?.title },
            hero = hero,
            previewLoadout = hero?.loadout,
            equipButton = item?.takeIf { it.isCosmetic }?.let {
                // A non-null equippedSlot means the item is worn, so the button offers taking it
                // off; non-cosmetic items get no button.
                val on = it.equippedSlot != null
                EquipButtonUi(if (on) "Снять" else "Надеть", on, true)
            },
            equipBusy = st.equipBusy,
            badgeChoice = st.badgeChoice?.map { it.slot }
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), ItemDetailUiState())

    /**
     * The two coroutines run independently, so marking the item read does not depend on whether
     * load succeeds.
     */
    init {
        viewModelScope.launch { load() }
        viewModelScope.launch { onFirstOpen() }
    }

    /** Re-runs [load]. */
    fun refresh() {
        viewModelScope.launch { load() }
    }

    private suspend fun load() {
        // Loading is set before the cache check, so a refresh shows progress even when it ends at
        // once on a cache hit.
        status.update { it.copy(loading = true) }
        // A cached item is enough; the item is fetched only when none is cached. `notFound` is set
        // only on a confirmed ApiError.Kind.NOT_FOUND — a transport NETWORK error is transient.
        val cached = repository.observeItem(itemId).first()
        if (cached != null) {
            status.update { it.copy(loading = false, notFound = false, loadError = null) }
            return
        }
        // Status is mapped from the error kind. For example, NOT_FOUND with a blank message sets
        // notFound and also the generic load text, because NOT_FOUND falls into the else branch.
        when (val result = repository.loadItem(itemId)) {
            is ApiResult.Err -> {
                status.update {
                    it.copy(
                        loading = false,
                        notFound = result.error.kind == ApiError.Kind.NOT_FOUND,
                        loadError = when (result.error.kind) {
                            ApiError.Kind.NETWORK -> "Нет сети. Инвентарь загрузится, когда появится интернет."
                            // UPDATE_REQUIRED shows the shared update sheet instead; UNAUTHORIZED gets no text.
                            ApiError.Kind.UPDATE_REQUIRED, ApiError.Kind.UNAUTHORIZED -> null
                            else -> result.error.message?.takeIf(String::isNotBlank)
                                ?: "Не удалось загрузить инвентарь."
                        }
                    )
                }
                // The update sheet is requested only after status is updated, so the screen has
                // already left its loading state.
                if (result.error.kind == ApiError.Kind.UPDATE_REQUIRED) updateSheetController.request()
            }
            is ApiResult.Ok -> status.update { it.copy(loading = false, notFound = false, loadError = null) }
        }
    }

    private suspend fun onFirstOpen() {
        // Logs a lore read once the item is available.
        val item = repository.observeItem(itemId).filterNotNull().first()
        if (item.isLore) {
            Analytics.delegate?.logEvent(
                mapOf("item_id" to item.itemId, "collection" to item.collectionId),
                "ph_lore_read"
            )
        }
        // Opening an item marks it read.
        if (item.isNew) repository.markRead(item.itemId)
    }

    /** Picks what equipping [item] means: a direct send, a badge slot choice, or nothing. */
    fun onEquipClick(item: InventoryItem) {
        viewModelScope.launch {
            // A single snapshot of the items is used both to find occupied badge slots and to name
            // their current items.
            val items = repository.observeItems().first()
            val plan: EquipPlan = if (!item.isCosmetic) {
                EquipPlan.NotEquippable
            } else {
                val equippedSlot = item.equippedSlot
                if (equippedSlot != null) {
                    // Already worn: tapping takes it off.
                    EquipPlan.Send(mapOf(equippedSlot to null), true)
                } else {
                    // Locale.ROOT keeps the uppercase conversion independent of the device
                    // language; a null type falls through to NotEquippable.
                    when (item.cosmeticType?.uppercase(Locale.ROOT)) {
                        "BACKGROUND" -> EquipPlan.Send(mapOf(CosmeticSlots.BACKGROUND to item.itemId), false)
                        "BADGE" -> {
                            val equipped = EquipPlanner.equipped(items)
                            // Slots are tried in BADGES order, so the first empty one wins. For
                            // example, with the first slot filled and the second empty, the badge
                            // goes to the second.
                            val freeSlot = CosmeticSlots.BADGES.firstOrNull { equipped[it] == null }
                            if (freeSlot != null) {
                                EquipPlan.Send(mapOf(freeSlot to item.itemId), false)
                            } else {
                                // Every badge slot is taken: let the user pick which one to replace.
                                val names = items.associate { it.itemId to it.name }
                                // Each choice carries the slot, its label and its current item id
                                // and name; the name is null when that id is not in the snapshot.
                                EquipPlan.ChooseBadgeSlot(
                                    CosmeticSlots.BADGES.map { slot ->
                                        val current = equipped[slot]
                                        BadgeSlotChoice(
                                            slot,
                                            InventoryLabels.slotLabel(slot),
                                            current,
                                            if (current != null) names[current] else null
                                        )
                                    }
                                )
                            }
                        }
                        "FRAME" -> EquipPlan.Send(mapOf(CosmeticSlots.FRAME to item.itemId), false)
                        "TITLE" -> EquipPlan.Send(mapOf(CosmeticSlots.TITLE to item.itemId), false)
                        else -> EquipPlan.NotEquippable
                    }
                }
            }
            when (plan) {
                is EquipPlan.Send -> send(plan)
                is EquipPlan.ChooseBadgeSlot -> status.update { it.copy(badgeChoice = plan.choices) }
                EquipPlan.NotEquippable -> Unit
            }
        }
    }

    /** The slot picked in the badge dialog gets the item. */
    fun onBadgeSlotChosen(slot: String) {
        // The dialog is cleared before sending, and the screen's own itemId is equipped rather
        // than an item passed in.
        status.update { it.copy(badgeChoice = null) }
        send(EquipPlan.Send(mapOf(slot to itemId), false))
    }

    fun dismissBadgeChoice() {
        status.update { it.copy(badgeChoice = null) }
    }

    /** Sends the equip change; ignored while another one is in flight. */
    fun send(plan: EquipPlan.Send) {
        // While a send is running, further requests are dropped, not queued.
        if (status.value.equipBusy) return
        status.update { it.copy(equipBusy = true) }
        viewModelScope.launch {
            // The finally block clears the busy flag even if setEquipped throws or the coroutine
            // is cancelled; the exception still propagates.
            val outcome = try {
                repository.setEquipped(plan.slots)
            } finally {
                status.update { it.copy(equipBusy = false) }
            }
            when (outcome) {
                is ApiResult.Ok -> {
                    // One analytics event is logged per slot in the plan; for an unequip, the
                    // logged item id is null.
                    plan.slots.forEach { (slot, itemId) ->
                        Analytics.delegate?.logEvent(
                            mapOf("slot" to slot, "item_id" to itemId),
                            "ph_cosmetic_equip"
                        )
                    }
                    val text = if (plan.unequip) "Снято" else "Надето"
                    // The result of trySend is ignored, so a message is lost if the buffer is
                    // full.
                    _events.trySend(ItemDetailUiEvent.Message(text))
                }
                is ApiResult.Err -> {
                    // UPDATE_REQUIRED opens the shared sheet, and the when below gives it no
                    // message text.
                    if (outcome.error.kind == ApiError.Kind.UPDATE_REQUIRED) updateSheetController.request()
                    // UPDATE_REQUIRED shows the shared update sheet (no toast); UNAUTHORIZED gets none either.
                    val text = when (outcome.error.kind) {
                        ApiError.Kind.UPDATE_REQUIRED, ApiError.Kind.UNAUTHORIZED -> null
                        ApiError.Kind.NETWORK -> "Нужна сеть, чтобы сменить экипировку."
                        else -> outcome.error.message?.takeIf(String::isNotBlank)
                            ?: "Не удалось сменить экипировку. Попробуй ещё раз."
                    }
                    if (text != null) _events.trySend(ItemDetailUiEvent.Message(text))
                }
            }
        }
    }

}
