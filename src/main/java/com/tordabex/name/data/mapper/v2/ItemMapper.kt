package com.tordabex.name.data.mapper.v2

import com.tordabex.name.data.remote.dto.ItemRefDto
import com.tordabex.name.domain.model.ItemRef
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * Нормализация элемента инвентаря: mode / item_type / cosmetic_type / rarity
 * приводятся к UPPERCASE, неизвестные значения обрабатываются без падения.
 */
internal object ItemMapper {
    /** Отображаемое имя mystery-предмета. */
    const val MYSTERY_NAME = "???"

    /**
     * Input is uppercased first, so matching is case-insensitive. An empty mode becomes null, and
     * ALWAYS and IF_MISSING fold into GUARANTEED, so "always" yields "GUARANTEED".
     */
    internal fun normalizeMode(mode: String?): String? = mode?.uppercase()?.let { name ->
        when (name) {
            "", "ALWAYS" -> if (name.isEmpty()) null else "GUARANTEED"
            "GUARANTEED", "IF_MISSING" -> "GUARANTEED"
            "CHANCE" -> "CHANCE"
            else -> name // неизвестный mode возвращаем как есть
        }
    }

    /**
     * A mystery item hides its id, name and icon but keeps its type, rarity, quantity and mode.
     */
    fun toItemRef(dto: ItemRefDto): ItemRef {
        val isMystery = dto.mystery == true
        val rawSource = dto.source
        // source may arrive as an object or as a bare string. An array or JSON null leaves all
        // three source fields null.
        val sourceObj = rawSource as? JsonObject
        return ItemRef(
            // Для mystery-предмета id не отдаём; пустой id → null.
            itemId = if (isMystery) null else dto.itemId?.takeIf { it.isNotBlank() },
            name = when {
                isMystery -> MYSTERY_NAME
                else -> dto.name ?: dto.title ?: ""
            },
            // UPPERCASE; неизвестные значения не отбрасываются.
            // kind используется только при отсутствии item_type.
            itemType = (dto.itemType ?: dto.kind)?.uppercase() ?: "",
            // slot используется только при отсутствии cosmetic_type.
            cosmeticType = (dto.cosmeticType ?: dto.slot)?.uppercase(),
            // Неизвестную редкость нормализуем как есть; без редкости — COMMON.
            rarity = dto.rarity?.uppercase() ?: "COMMON",
            // Mystery: иконки нет → пустые строки.
            iconUrl = if (isMystery) "" else dto.iconUrl ?: dto.imageUrl ?: "",
            iconKey = if (isMystery) "" else dto.iconKey ?: dto.imageKey ?: "",
            // qty — запасной ключ; отсутствие или значение < 1 → 1.
            quantity = (dto.quantity ?: dto.qty)?.takeIf { it >= 1 } ?: 1,
            // drop_mode — запасной ключ.
            mode = normalizeMode(dto.mode ?: dto.dropMode),
            // chance_pct — запасной ключ.
            chancePercent = dto.chancePercent ?: dto.chancePct,
            owned = dto.owned == true,
            mystery = isMystery,
            // Ключ is_new; is_first — запасной.
            isNew = (dto.isNew ?: dto.isFirst) == true,
            // Пустой слот → null.
            autoEquippedSlot = dto.autoEquippedSlot?.takeIf { it.isNotBlank() },
            // kind из объекта source; если source пришёл строкой — это и есть kind.
            sourceKind = sourceObj?.stringOrNull("kind") ?: (rawSource as? JsonPrimitive)?.asString,
            sourceRef = sourceObj?.stringOrNull("ref"),
            // title — отображаемая метка источника.
            sourceTitle = sourceObj?.stringOrNull("title"),
        )
    }

    /**
     * A null list maps to an empty list.
     */
    fun toItemRefs(items: List<ItemRefDto>?): List<ItemRef> =
        items.orEmpty().map(::toItemRef)

    /**
     * Absent keys and non-primitive values give null. A numeric value comes back as its string
     * form, e.g. 3 → "3".
     */
    private fun JsonObject.stringOrNull(key: String): String? =
        (get(key) as? JsonPrimitive)?.asString
}
