/*
 * Turns loosely formatted ids and category, item-type and rarity strings into ArtRef values that
 * pair a normalized key with an ArtGlyph, an ARGB color held in a Long and Russian display labels.
 * Each builder in ArtRegistry trims and case-folds its inputs and prefers explicit arguments. It
 * then falls back to the fixed tables (speakers, known items, achievement categories) and finally
 * to hard-coded defaults, so null or unknown input still yields a usable ArtRef. The rarity and
 * type helpers are shared by item and achievement and also serve as standalone label lookups. The
 * ArtGlyph.icon extension then maps every glyph to a Material icon.
 */
package com.tordabex.name.images

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.material.icons.automirrored.filled.TrendingUp
import androidx.compose.material.icons.filled.AutoStories
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.Celebration
import androidx.compose.material.icons.automirrored.filled.DirectionsRun
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Event
import androidx.compose.material.icons.filled.Extension
import androidx.compose.material.icons.filled.FilterFrames
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material.icons.filled.MilitaryTech
import androidx.compose.material.icons.filled.MonitorHeart
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.TaskAlt
import androidx.compose.material.icons.filled.Title
import androidx.compose.material.icons.filled.Wallpaper
import androidx.compose.ui.graphics.vector.ImageVector

object ArtRegistry {
    /**
     * Fallback metadata that item() uses when the caller leaves the type, cosmetic subtype or
     * rarity blank; its strings must use the same uppercase codes that item() matches on.
     */
    data class KnownItem(
        val itemType: String,
        val cosmeticType: String?,
        val rarity: String
    )

    /**
     * ARGB speaker colors, consulted only when no valid hex color is passed; keys must be
     * lowercase because speaker() lowercases the id before lookup.
     */
    val SPEAKERS = mapOf(
        "iskra" to 0xFF39FF14L,
        "shurup" to 0xFFFFB000L,
        "mnemo" to 0xFF8EC5FFL
    )
    /**
     * Fallback display names with the same lowercase keys as SPEAKERS.
     */
    val SPEAKER_NAMES = mapOf(
        "iskra" to "Искра",
        "shurup" to "Шуруп",
        "mnemo" to "МНЕМО"
    )
    private val CHAPTER_ARTS = setOf("sector7_grey", "sector7_mid", "sector7_neon")
    /**
     * Keys are lowercase ids, since item() lowercases before lookup; cosmeticType is null for
     * every non-cosmetic entry.
     */
    val KNOWN_ITEMS = mapOf(
        "ch0_dump_wake_log" to KnownItem("LORE", null, "COMMON"),
        "ch0_dump_street_render" to KnownItem("LORE", null, "COMMON"),
        "ch0_dump_cradle_protocol" to KnownItem("LORE", null, "RARE"),
        "ch0_mod_fuse" to KnownItem("QUEST", null, "COMMON"),
        "ch0_dump_capsule_zero" to KnownItem("LORE", null, "RARE"),
        "ch0_dump_node_pact" to KnownItem("LORE", null, "RARE"),
        "ch0_mod_metronome_key" to KnownItem("QUEST", null, "EPIC"),
        "ch0_dump_zero_note_1" to KnownItem("LORE", null, "RARE"),
        "ch0_dump_metronome_log" to KnownItem("LORE", null, "EPIC"),
        "ch0_dump_zero_note_2" to KnownItem("LORE", null, "RARE"),
        "ch0_dump_roof_antenna" to KnownItem("LORE", null, "RARE"),
        "ch0_mod_backup_drive" to KnownItem("QUEST", null, "RARE"),
        "ch0_dump_last_line" to KnownItem("LORE", null, "EPIC"),
        "ch0_sig_open_capsule" to KnownItem("COSMETIC", "BADGE", "COMMON"),
        "ch0_sig_title_node" to KnownItem("COSMETIC", "TITLE", "RARE"),
        "ch0_sig_levelup_frame" to KnownItem("COSMETIC", "FRAME", "LEGENDARY"),
        "ev_sig_bg_reboot" to KnownItem("COSMETIC", "BACKGROUND", "EPIC"),
        "ev_sig_badge_gear" to KnownItem("COSMETIC", "BADGE", "RARE"),
        "ev_sig_frame_dawn" to KnownItem("COSMETIC", "FRAME", "RARE"),
        "ev_sig_title_first_awake" to KnownItem("COSMETIC", "TITLE", "EPIC"),
        "ach_title_synchronizer" to KnownItem("COSMETIC", "TITLE", "EPIC"),
        "ach_title_archivist" to KnownItem("COSMETIC", "TITLE", "EPIC"),
        "ach_title_early_bird" to KnownItem("COSMETIC", "TITLE", "RARE"),
        "ach_title_marathoner" to KnownItem("COSMETIC", "TITLE", "LEGENDARY"),
        "ach_title_sector_soul" to KnownItem("COSMETIC", "TITLE", "RARE"),
        "ach_frame_iron_rhythm" to KnownItem("COSMETIC", "FRAME", "LEGENDARY"),
        "ach_frame_sync10" to KnownItem("COSMETIC", "FRAME", "EPIC"),
        "ach_bg_sector_neon" to KnownItem("COSMETIC", "BACKGROUND", "RARE"),
        "ach_badge_beta" to KnownItem("COSMETIC", "BADGE", "EPIC")
    )

    /**
     * A linked map keeps insertion order, so iterating it yields categories in this order; the
     * GENERAL entry must stay because achievement() calls getValue on it for unknown categories.
     */
    val ACHIEVEMENT_CATEGORIES = linkedMapOf("START" to "Первые шаги", "RHYTHM" to "Ритм", "ACTIVITY" to "Виды тренировок", "PROGRESSION" to "Уровень и опыт", "QUESTS" to "Задания", "STORY" to "Сюжет", "COLLECTION" to "Коллекция", "SOCIAL" to "Друзья", "EVENTS" to "Ивенты", "GENERAL" to "Особые")

    /**
     * Example: hexColor "#ff8800" becomes "ff8800", then 0xFF8800 OR 0xFF000000 = 0xFFFF8800; a
     * three-digit "#f80" fails the length check and falls to SPEAKERS, then to the default green.
     * A null id gives the empty key.
     */
    fun speaker(id: String?, hexColor: String?, displayName: String?): ArtRef {
        val key = id?.trim()?.lowercase().orEmpty()
        // "#RRGGBB" or "RRGGBB", made fully opaque
        val color = hexColor?.trim()?.removePrefix("#")
            ?.takeIf { it.length == 6 && it.all { c -> c.isDigit() || c.lowercaseChar() in 'a'..'f' } }
            ?.toLong(16)
            ?.or(0xFF000000L)
            ?: SPEAKERS[key]
            ?: 0xFF39FF14L
        // A blank displayName falls back to the table name, and an unknown key gets an empty
        // label.
        return ArtRef(
            key,
            ArtGlyph.SPEAKER,
            color,
            label = displayName?.trim()?.takeIf { it.isNotEmpty() } ?: SPEAKER_NAMES[key].orEmpty()
        )
    }

    /**
     * A null or blank name becomes sector7_grey; neon only swaps grey (given or defaulted) for
     * sector7_neon, so "sector7_mid" with neon stays mid. The color is fixed.
     */
    fun chapterBanner(name: String?, neon: Boolean): ArtRef {
        val resolved = name?.trim()?.lowercase()?.takeIf { it.isNotEmpty() } ?: "sector7_grey"
        val art = if (neon && resolved == "sector7_grey") "sector7_neon" else resolved
        return ArtRef(art, ArtGlyph.CHAPTER_BANNER, 0xFF39FF14L, null)
    }

    /**
     * A null or blank name becomes neograd_dawn; the amber color does not depend on the input.
     */
    fun eventBanner(name: String?): ArtRef {
        val resolved = name?.trim()?.lowercase()?.takeIf { it.isNotEmpty() } ?: "neograd_dawn"
        return ArtRef(resolved, ArtGlyph.EVENT_BANNER, 0xFFFFC107L, null)
    }

    /**
     * The id is trimmed and lowercased, but the category is only uppercased, not trimmed, so "
     * rhythm" counts as unknown. An unknown or null category gets the plain ACHIEVEMENT glyph, the
     * GENERAL label and an empty category code.
     */
    fun achievement(id: String?, categoryArg: String?, rarityArg: String?): ArtRef {
        val name = id?.trim()?.lowercase().orEmpty()
        val category = categoryArg?.uppercase()?.takeIf { it in ACHIEVEMENT_CATEGORIES }
        return ArtRef(
            name,
            when (category) {
                "RHYTHM" -> ArtGlyph.ACHIEVEMENT_RHYTHM
                "PROGRESSION" -> ArtGlyph.ACHIEVEMENT_PROGRESSION
                "ACTIVITY" -> ArtGlyph.ACHIEVEMENT_ACTIVITY
                "QUESTS" -> ArtGlyph.ACHIEVEMENT_QUESTS
                "STORY" -> ArtGlyph.ACHIEVEMENT_STORY
                "COLLECTION" -> ArtGlyph.ACHIEVEMENT_COLLECTION
                "SOCIAL" -> ArtGlyph.ACHIEVEMENT_SOCIAL
                "EVENTS" -> ArtGlyph.ACHIEVEMENT_EVENTS
                "GENERAL" -> ArtGlyph.ACHIEVEMENT_GENERAL
                "START" -> ArtGlyph.ACHIEVEMENT_START
                else -> ArtGlyph.ACHIEVEMENT
            },
            rarityColor(rarityArg),
            null,
            ACHIEVEMENT_CATEGORIES.getValue(category ?: "GENERAL"),
            category.orEmpty()
        )
    }

    /**
     * Explicit arguments win over the KNOWN_ITEMS entry. Example: id "CH0_MOD_FUSE" with every
     * other argument null gives key ch0_mod_fuse, table type QUEST and rarity COMMON, hence
     * QUEST_ITEM, the grey color and the label "Квестовый предмет".
     */
    fun item(id: String?, itemTypeArg: String?, cosmeticArg: String?, rarityArg: String?): ArtRef {
        val raw = id?.trim()?.lowercase().orEmpty()
        val known = KNOWN_ITEMS[raw]
        // Blank arguments count as absent and use the table value; the arguments are uppercased
        // but not trimmed.
        val itemType = itemTypeArg?.uppercase()?.takeIf { it.isNotBlank() } ?: known?.itemType
        val cosmetic = cosmeticArg?.uppercase()?.takeIf { it.isNotBlank() } ?: known?.cosmeticType
        val glyph = when (itemType) {
            "QUEST" -> ArtGlyph.QUEST_ITEM
            "LORE" -> ArtGlyph.LORE
            "COSMETIC" -> cosmeticGlyph(cosmetic)
            // With no type from either source, a cosmetic subtype still picks its glyph:
            // cosmeticArg "frame" on an unknown id gives FRAME, but the label stays "Предмет"
            // because itemTypeLabel reads the subtype only for COSMETIC.
            null -> cosmetic?.let { cosmeticGlyph(it) } ?: ArtGlyph.GENERIC
            else -> ArtGlyph.GENERIC
        }
        // The rarity follows the same precedence (blank argument, then table); an unknown id with
        // no rarity gets the grey default.
        return ArtRef(
            raw,
            glyph,
            rarityColor(rarityArg?.takeIf { it.isNotBlank() } ?: known?.rarity),
            label = itemTypeLabel(itemType, cosmetic)
        )
    }

    /**
     * Case-insensitive; null or any unrecognized rarity maps to the same grey as COMMON. Also used
     * by achievement().
     */
    fun rarityColor(rarity: String?): Long =
        when (rarity?.uppercase()) {
            "EPIC" -> 0xFFB388FFL
            "LEGENDARY" -> 0xFFFFC107L
            "RARE" -> 0xFF4FC3F7L
            else -> 0xFF9AA4AEL
        }

    /**
     * Same keys as rarityColor; anything unrecognized is labelled as common ("Обычный").
     */
    fun rarityLabel(rarity: String?): String =
        when (rarity?.uppercase()) {
            "EPIC" -> "Эпический"
            "LEGENDARY" -> "Легендарный"
            "RARE" -> "Редкий"
            else -> "Обычный"
        }

    /**
     * The cosmetic subtype is read only when the type is COSMETIC; an unknown subtype yields the
     * bare "Косметика".
     */
    fun itemTypeLabel(type: String?, cosmeticType: String?): String =
        when (type?.uppercase()) {
            "COSMETIC" -> when (cosmeticType?.uppercase()) {
                "BACKGROUND" -> "Косметика · фон"
                "FRAME" -> "Косметика · рамка"
                "BADGE" -> "Косметика · значок"
                "TITLE" -> "Косметика · титул"
                else -> "Косметика"
            }
            "QUEST" -> "Квестовый предмет"
            "LORE" -> "Лор"
            else -> "Предмет"
        }

    /**
     * Plural group labels, with no cosmetic subtypes; unknown types get the generic "Предметы".
     */
    fun itemTypePluralLabel(type: String?): String =
        when (type?.uppercase()) {
            "COSMETIC" -> "Косметика"
            "QUEST" -> "Квестовые"
            "LORE" -> "Лор"
            else -> "Предметы"
        }

    /**
     * Case-insensitive; null or unknown subtypes get the generic COSMETIC glyph.
     */
    fun cosmeticGlyph(type: String?): ArtGlyph =
        when (type?.uppercase()) {
            "BACKGROUND" -> ArtGlyph.BACKGROUND
            "FRAME" -> ArtGlyph.FRAME
            "BADGE" -> ArtGlyph.BADGE
            "TITLE" -> ArtGlyph.TITLE
            else -> ArtGlyph.COSMETIC
        }
}

/** The glyph drawn for an [ArtRef] that has no hosted image and no bundled artwork. */
fun ArtGlyph.icon(): ImageVector =
    when (this) {
        // The when has no else branch, so adding an ArtGlyph constant will not compile until it
        // gets an icon here.
        ArtGlyph.ACHIEVEMENT -> Icons.Filled.EmojiEvents
        ArtGlyph.SPEAKER -> Icons.Filled.Person
        ArtGlyph.CHAPTER_BANNER -> Icons.AutoMirrored.Filled.MenuBook
        ArtGlyph.EVENT_BANNER -> Icons.Filled.Celebration
        ArtGlyph.LORE -> Icons.Filled.AutoStories
        ArtGlyph.QUEST_ITEM -> Icons.Filled.Extension
        ArtGlyph.BADGE -> Icons.Filled.MilitaryTech
        ArtGlyph.FRAME -> Icons.Filled.FilterFrames
        ArtGlyph.TITLE -> Icons.Filled.Title
        ArtGlyph.BACKGROUND -> Icons.Filled.Wallpaper
        ArtGlyph.COSMETIC -> Icons.Filled.Palette
        ArtGlyph.ACHIEVEMENT_START -> Icons.Filled.Flag
        ArtGlyph.ACHIEVEMENT_RHYTHM -> Icons.Filled.MonitorHeart
        ArtGlyph.ACHIEVEMENT_ACTIVITY -> Icons.AutoMirrored.Filled.DirectionsRun
        ArtGlyph.ACHIEVEMENT_PROGRESSION -> Icons.AutoMirrored.Filled.TrendingUp
        ArtGlyph.ACHIEVEMENT_QUESTS -> Icons.Filled.TaskAlt
        // Shares the MenuBook icon with CHAPTER_BANNER, so the two look alike when shown without
        // artwork.
        ArtGlyph.ACHIEVEMENT_STORY -> Icons.AutoMirrored.Filled.MenuBook
        ArtGlyph.ACHIEVEMENT_COLLECTION -> Icons.Filled.Inventory2
        ArtGlyph.ACHIEVEMENT_SOCIAL -> Icons.Filled.Groups
        ArtGlyph.ACHIEVEMENT_EVENTS -> Icons.Filled.Event
        ArtGlyph.ACHIEVEMENT_GENERAL -> Icons.Filled.Star
        ArtGlyph.GENERIC -> Icons.Filled.Category
    }
