/*
 * Converts inventory data between server DTOs, cached Room rows and domain models. toEntity turns
 * server items into rows, upper-casing type, rarity and slot fields and merging server and local
 * read times. toItem turns rows into domain items, and toMeta builds the collection and
 * equipped-slot summaries. localReadState and readOnlyLocally compare a fetched item list with
 * cached rows, and their read times can feed toEntity's localReadAt.
 */
package com.tordabex.name.data.mapper.v2

import com.tordabex.name.data.remote.Instants
import com.tordabex.name.data.remote.api.InventoryCollectionDto
import com.tordabex.name.data.remote.api.InventoryItemDto
import com.tordabex.name.data.remote.api.InventoryMetaDto
import com.tordabex.name.data.remote.dto.CosmeticRefDto
import com.tordabex.name.data.remote.dto.CosmeticsDto
import com.tordabex.name.database.entities.InventoryItemEntity
import com.tordabex.name.domain.model.CosmeticSlots
import com.tordabex.name.domain.model.InventoryCollection
import com.tordabex.name.domain.model.InventoryItem
import com.tordabex.name.domain.model.InventoryMeta
import com.google.gson.JsonObject
import java.time.Instant
import java.util.Locale

object InventoryMapper {

    /**
     * Drops collections with a null or blank id. The four base counts default to 0 and are clamped
     * at 0, while quest and cosmetic counts stay null when absent, so null there differs from
     * zero.
     */
    fun toCollection(dto: InventoryCollectionDto): InventoryCollection? {
        val id = dto.id?.takeIf { it.isNotBlank() } ?: return null
        return InventoryCollection(
            id = id,
            title = dto.title.orEmpty(),
            owned = (dto.owned ?: 0).coerceAtLeast(0),
            total = (dto.total ?: 0).coerceAtLeast(0),
            ownedLore = (dto.ownedLore ?: 0).coerceAtLeast(0),
            totalLore = (dto.totalLore ?: 0).coerceAtLeast(0),
            ownedQuest = dto.ownedQuest?.coerceAtLeast(0),
            totalQuest = dto.totalQuest?.coerceAtLeast(0),
            ownedCosmetic = dto.ownedCosmetic?.coerceAtLeast(0),
            totalCosmetic = dto.totalCosmetic?.coerceAtLeast(0),
        )
    }

    /**
     * A null list yields an empty list, and entries rejected by toCollection are skipped.
     */
    fun toCollections(list: List<InventoryCollectionDto>?): List<InventoryCollection> =
        list.orEmpty().mapNotNull(::toCollection)

    /**
     * Upper-cases with Locale.ROOT so results don't depend on the device locale. Blank rarity
     * becomes COMMON and a blank iconKey falls back to itemId. An acquiredAt of 0 or less maps to
     * null, matching toEntity's 0L default for a missing time, while readAt is converted as
     * stored.
     */
    fun toItem(entity: InventoryItemEntity): InventoryItem = InventoryItem(
        itemId = entity.itemId,
        name = entity.name,
        itemType = entity.itemType.uppercase(Locale.ROOT),
        cosmeticType = entity.cosmeticType?.uppercase(Locale.ROOT),
        rarity = entity.rarity.uppercase(Locale.ROOT).ifBlank { "COMMON" },
        collectionId = entity.collectionId,
        sortOrder = entity.sortOrder,
        text = entity.text,
        sourceHint = entity.sourceHint,
        iconUrl = entity.iconUrl,
        iconKey = entity.iconKey.ifBlank { entity.itemId },
        assetUrl = entity.assetUrl,
        style = CosmeticsMapper.styleFromJson(entity.styleJson),
        quantity = entity.quantity,
        acquiredAt = entity.acquiredAt?.takeIf { it > 0L }?.let(Instant::ofEpochMilli),
        sourceKind = entity.sourceKind,
        sourceRef = entity.sourceRef,
        sourceTitle = entity.sourceTitle,
        readAt = entity.readAt?.let(Instant::ofEpochMilli),
        equippedSlot = entity.equippedSlot,
    )

    /**
     * Returns exactly one entry per slot in CosmeticSlots.ALL: keys are upper-cased, blank values
     * become null, unlisted keys are dropped and absent slots map to null. If two keys differ only
     * by case, the later one in iteration order wins.
     */
    fun normalizeEquipped(map: Map<String, String?>?): Map<String, String?> =
        (map.orEmpty())
            .mapKeys { it.key.uppercase(Locale.ROOT) }
            .mapValues { it.value?.takeIf(String::isNotBlank) }
            .let { e -> CosmeticSlots.ALL.associateWith { e[it] } }

    /** Server read time: the parsed `readAt`, else [fetchedAt] when the server
     * reports `isNew == false`. */
    fun serverReadAt(dto: InventoryItemDto, fetchedAt: Long): Long? =
        Instants.parseOrNull(dto.readAt)?.toEpochMilli()
            ?: (if (dto.isNew == false) fetchedAt else null)

    /** Maps one DTO onto the local Room row. Returns `null` when the item id
     * or item type is missing. */
    fun toEntity(
        userId: String,
        dto: InventoryItemDto,
        fetchedAt: Long,
        localReadAt: Long? = null,
    ): InventoryItemEntity? {
        // Whitespace-only ids reject the item, and the trimmed id is what gets stored.
        val id = dto.itemId?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        // A missing or blank item type also rejects the item; the type is upper-cased but not
        // trimmed.
        val type = dto.itemType.uppercaseOrBlank() ?: return null
        // A server read time wins over localReadAt, so a local-only read survives only while the
        // server reports neither readAt nor isNew == false.
        val serverReadAt = serverReadAt(dto, fetchedAt)
        // A quantity below 1 becomes 1 and a missing acquiredAt becomes 0L. An empty style object
        // stores a null styleJson. equippedSlot is kept only when CosmeticSlots.isValid accepts
        // its upper-cased value.
        return InventoryItemEntity(
            id = InventoryItemEntity.rowId(userId, id),
            userId = userId,
            itemId = id,
            name = dto.name.orEmpty(),
            itemType = type,
            cosmeticType = dto.cosmeticType.uppercaseOrBlank(),
            rarity = dto.rarity.uppercaseOrBlank() ?: "COMMON",
            collectionId = dto.collection?.takeIf { it.isNotBlank() },
            sortOrder = dto.sortOrder ?: 0,
            text = dto.text.orEmpty(),
            sourceHint = dto.sourceHint.orEmpty(),
            iconUrl = dto.iconUrl.orEmpty(),
            iconKey = dto.iconKey.orEmpty().ifBlank { id },
            assetUrl = dto.assetUrl.orEmpty(),
            styleJson = dto.style?.takeIf { it.size() > 0 }?.toString(),
            quantity = (dto.quantity ?: 1).coerceAtLeast(1),
            acquiredAt = Instants.parseOrNull(dto.acquiredAt)?.toEpochMilli() ?: 0L,
            sourceKind = dto.source?.kind.uppercaseOrBlank(),
            sourceRef = dto.source?.ref?.takeIf { it.isNotBlank() },
            sourceTitle = dto.source?.title?.takeIf { it.isNotBlank() },
            readAt = serverReadAt ?: localReadAt,
            equippedSlot = dto.equippedSlot?.uppercase(Locale.ROOT)?.takeIf { CosmeticSlots.isValid(it) },
            updatedAt = fetchedAt,
        )
    }

    /**
     * Read-state per cached item id. An item whose quantity grew beyond the
     * cached quantity is reset to unread (`null`).
     */
    fun localReadState(
        items: List<InventoryItemDto>,
        local: Collection<InventoryItemEntity>,
    ): Map<String, Long?> {
        // If several cached rows share an itemId, associateBy keeps the last one.
        val byId = local.associateBy { it.itemId }
        // Start from the cached read-state of every item…
        val states = byId.mapValues { it.value.readAt }.toMutableMap()
        // …and mark items whose quantity grew as unread.
        items.forEach { dto ->
            val id = dto.itemId?.trim() ?: return@forEach
            // Only ids already cached are considered, and cached items absent from the DTO list
            // keep their state unchanged.
            byId[id] ?: return@forEach
            // A missing DTO quantity counts as 1. For example, cached quantity 2 and server
            // quantity 3 resets the state to null, while 2 to 2 or 2 to 1 keeps the cached readAt.
            if ((dto.quantity ?: 1) > byId[id]!!.quantity) states[id] = null
        }
        return states
    }

    /** Ids that are read locally but have no server read time. */
    fun readOnlyLocally(
        items: List<InventoryItemDto>,
        localReadAt: Map<String, Long>,
    ): List<String> = items.mapNotNull { dto ->
        val id = dto.itemId?.trim()?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
        // The 0L fetchedAt matters only for the isNew == false case, where any non-null result
        // already excludes the id, so its value never changes the outcome.
        if (localReadAt[id] != null && serverReadAt(dto, 0L) == null) id else null
    }.distinct()

    /**
     * total passes through unclamped, unlike unreadCount.
     */
    fun toMeta(dto: InventoryMetaDto, fetchedAt: Long): InventoryMeta = InventoryMeta(
        collections = toCollections(dto.collections),
        equipped = normalizeEquipped(dto.equipped),
        unreadCount = (dto.unreadCount ?: 0).coerceAtLeast(0),
        total = dto.total,
        fetchedAt = fetchedAt,
    )

    /**
     * Returns null for null or blank input so callers can chain ?: defaults; the string is not
     * trimmed, so " rare " becomes " RARE ".
     */
    private fun String?.uppercaseOrBlank(): String? =
        this?.uppercase(Locale.ROOT)?.takeIf(String::isNotBlank)

    /**
     * Missing URLs and keys become empty strings and a missing style becomes an empty JSON object,
     * while name, type and rarity pass through and may be null.
     */
    private fun cosmeticsFromItemsRef(dto: InventoryItemDto): CosmeticRefDto = CosmeticRefDto(
        itemId = dto.itemId,
        name = dto.name,
        cosmeticType = dto.cosmeticType,
        rarity = dto.rarity,
        iconUrl = dto.iconUrl.orEmpty(),
        iconKey = dto.iconKey.orEmpty(),
        assetUrl = dto.assetUrl.orEmpty(),
        style = dto.style ?: JsonObject(),
    )

    /**
     * Rebuilds a `cosmetics` object from the item entries that have an id and
     * an equipped slot, keyed by the upper-cased slot.
     */
    fun cosmeticsFromItems(items: List<InventoryItemDto>): CosmeticsDto {
        // When several items share a slot, ignoring case, associateBy keeps the last one in list
        // order. The slot is upper-cased but not trimmed, so " frame" won't match FRAME.
        val bySlot = items
            .filter { !it.itemId.isNullOrBlank() && !it.equippedSlot.isNullOrBlank() }
            .associateBy { it.equippedSlot!!.uppercase(Locale.ROOT) }
        // Only FRAME, TITLE, BACKGROUND and the CosmeticSlots.BADGES keys are read, and other
        // slots are ignored. Badges follow BADGES order, with empty slots skipped.
        return CosmeticsDto(
            frame = bySlot["FRAME"]?.let(::cosmeticsFromItemsRef),
            title = bySlot["TITLE"]?.let(::cosmeticsFromItemsRef),
            background = bySlot["BACKGROUND"]?.let(::cosmeticsFromItemsRef),
            badges = CosmeticSlots.BADGES.mapNotNull { bySlot[it]?.let(::cosmeticsFromItemsRef) },
        )
    }
}
