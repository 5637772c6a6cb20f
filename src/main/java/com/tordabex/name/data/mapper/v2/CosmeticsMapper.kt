package com.tordabex.name.data.mapper.v2

import com.tordabex.name.data.remote.dto.CosmeticRefDto
import com.tordabex.name.data.remote.dto.CosmeticsDto
import com.tordabex.name.domain.model.Cosmetic
import com.tordabex.name.domain.model.CosmeticStyle
import com.tordabex.name.domain.model.Loadout
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive

/**
 * Mapper between backend [CosmeticsDto] / [CosmeticRefDto] wire shapes and the camelCase
 * domain models.
 *
 * - Null fields on the wire become safe defaults (`""`, `"COMMON"`, the item id) so the UI can
 *   render without nullability sprinkled everywhere.
 */
object CosmeticsMapper {

    /**
     * Gson instances are thread-safe, so one shared instance serves every call that does not pass
     * its own.
     */
    private val defaultGson = Gson()

    /**
     * Parses a wire avatar JSON blob into a [Loadout]. Missing / blank / malformed JSON yields
     * [Loadout.EMPTY].
     */
    fun fromJson(json: String?, gson: Gson = defaultGson): Loadout {
        if (json.isNullOrBlank()) return Loadout.EMPTY
        // Any parse failure is swallowed to null, which toLoadout turns into Loadout.EMPTY, so a
        // corrupt blob never throws to the caller.
        val dto = try {
            gson.fromJson(json, CosmeticsDto::class.java)
        } catch (_: Exception) {
            null
        }
        return toLoadout(dto)
    }

    /**
     * Maps the backend wire loadout onto the domain [Loadout]. Tolerates both shapes:
     * - `{ badges: [...], frame, title, background }`, and
     * - `{ badge: {...}, ... }` (single badge wrapped into a one-element list).
     * Badges are de-duplicated by item id and capped at three. Null → [Loadout.EMPTY].
     */
    fun toLoadout(dto: CosmeticsDto?): Loadout {
        if (dto == null) return Loadout.EMPTY

        // A present badges array always wins, even when empty, because the elvis only falls
        // through to the single badge when badges is absent. Entries that toCosmetic rejects are
        // dropped here.
        val badges = dto.badges?.mapNotNull { toCosmetic(it, expectedType = "BADGE") }
            ?: dto.badge?.let { listOfNotNull(toCosmetic(it, expectedType = "BADGE")) }
            ?: emptyList()

        // Deduplication runs before the cap so repeats do not use up slots, and the first
        // occurrence of an id is kept. Badges A, A, B, C, D yield A, B, C.
        return Loadout(
            frame = dto.frame?.let { toCosmetic(it, expectedType = "FRAME") },
            title = dto.title?.let { toCosmetic(it, expectedType = "TITLE") },
            background = dto.background?.let { toCosmetic(it, expectedType = "BACKGROUND") },
            badges = badges.distinctBy { it.itemId }.take(3),
        )
    }

    /** Maximum number of palette colours kept from a style's `colors`. */
    const val MAX_COLORS = 4

    /**
     * Parses a wire style JSON object (`colors`, `pattern`, `text_color`, `voice`) into a
     * [CosmeticStyle]. Invalid colours are dropped; `pattern` and `voice` are lowercased.
     * Null → [CosmeticStyle.EMPTY].
     */
    fun style(obj: JsonObject?): CosmeticStyle {
        if (obj == null) return CosmeticStyle.EMPTY
        // The cap applies after invalid colours are filtered out, so up to four valid colours are
        // kept however many bad entries come before them.
        val colors = colorList(obj, "colors").take(MAX_COLORS)
        // An invalid text colour becomes null rather than falling back to a palette colour.
        val text = string(obj, "text_color")?.takeIf { isHexColor(it) }
        val voice = string(obj, "voice")?.lowercase()
        val pattern = string(obj, "pattern")?.lowercase()
        return CosmeticStyle(colors = colors, pattern = pattern, textColor = text, voice = voice)
    }

    /**
     * Parses a bare style JSON string with the same parser as [style]. Blank / malformed JSON
     * (or a non-object root) yields [CosmeticStyle.EMPTY].
     */
    fun styleFromJson(json: String?): CosmeticStyle {
        if (json.isNullOrBlank()) return CosmeticStyle.EMPTY
        val element = runCatching { JsonParser.parseString(json) }.getOrNull()
            ?: return CosmeticStyle.EMPTY
        return if (element.isJsonObject) style(element.asJsonObject) else CosmeticStyle.EMPTY
    }

    /**
     * True when [value] (trimmed, optional leading `#`) consists of exactly 6 or 8 hex digits.
     */
    fun isHexColor(value: String): Boolean {
        val body = value.trim().removePrefix("#")
        if (body.length != 6 && body.length != 8) return false
        // "#FFAA00" and " ffaa0080 " pass, while "#FFF" fails on length.
        return body.all { it.isDigit() || (it.lowercaseChar() in 'a'..'f') }
    }

    /**
     * Reads `key` as an array of hex colour strings (or a single one), keeping only valid
     * colours; empty list if absent or of another shape.
     */
    private fun colorList(obj: JsonObject, key: String): List<String> {
        val el = obj.get(key) ?: return emptyList()
        return when {
            // Array entries that are not primitives, such as objects, nulls or nested arrays, are
            // skipped.
            el.isJsonArray -> el.asJsonArray.mapNotNull {
                (it as? JsonPrimitive)?.asString?.trim()?.takeIf { s -> isHexColor(s) }
            }
            // A single colour string is treated as a one-element palette.
            el is JsonPrimitive -> el.asString.trim().takeIf { isHexColor(it) }?.let { listOf(it) }
                ?: emptyList()
            else -> emptyList()
        }
    }

    /** Reads `key` as a non-blank string, or null if absent / not a string. */
    private fun string(obj: JsonObject, key: String): String? =
        (obj.get(key) as? JsonPrimitive)?.asString?.trim()?.takeIf { it.isNotEmpty() }

    /**
     * Maps a [CosmeticRefDto] to the domain [Cosmetic]. Returns null when the wire entry has no
     * usable `item_id` / type (so callers can `mapNotNull` a badges array defensively).
     * `expectedType` pins the domain type when the wire `cosmetic_type` is absent / blank.
     */
    fun toCosmetic(dto: CosmeticRefDto, expectedType: String? = null): Cosmetic? {
        val itemId = dto.itemId?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        // A non-blank wire type takes precedence over expectedType. expectedType only fills a
        // missing or blank one, and with neither the entry is rejected.
        val type = dto.cosmeticType?.uppercase()?.takeIf { it.isNotBlank() }
            ?: expectedType ?: return null
        // Rarity defaults to COMMON and iconKey falls back to the item id, so neither is ever
        // blank.
        return Cosmetic(
            itemId = itemId,
            name = dto.name.orEmpty(),
            cosmeticType = type,
            rarity = dto.rarity?.uppercase()?.takeIf { it.isNotBlank() } ?: "COMMON",
            iconUrl = dto.iconUrl.orEmpty(),
            iconKey = dto.iconKey?.takeIf { it.isNotBlank() } ?: itemId,
            assetUrl = dto.assetUrl.orEmpty(),
            style = style(dto.style),
        )
    }
}
