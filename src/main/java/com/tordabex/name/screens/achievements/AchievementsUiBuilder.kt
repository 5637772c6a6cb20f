/*
 * Maps an AchievementEntry to an AchievementCardUi, deriving display flags and text from the
 * entry. The reward line joins XP and item labels. A cosmetic item's label is prefixed by a
 * Russian kind word unless its name already contains that word.
 */
package com.tordabex.name.screens.achievements

import com.tordabex.name.domain.model.AchievementEntry
import com.tordabex.name.domain.model.ItemRef
import com.tordabex.name.utils.FormatUtils

/** Строит карточки достижений для UI из сырых записей прогресса. */
object AchievementsUiBuilder {

    /**
     * isNew and highlighted are always false for locked entries. An unlocked card is highlighted
     * when it is new or its id is in highlightIds.
     */
    @JvmStatic
    fun card(entry: AchievementEntry, highlightIds: Set<String>): AchievementCardUi = with(entry) {
        AchievementCardUi(
            id = id,
            title = title,
            description = descriptionText(target, description),
            iconUrl = iconUrl,
            iconKey = iconKey,
            category = category,
            rarity = rarity,
            rarityLabel = rarityLabel(rarity),
            playersText = playersText(rarityPercent),
            isUnlocked = isUnlocked,
            isHidden = isHidden,
            isNew = isUnlocked && isNew,
            highlighted = isUnlocked && (isNew || id in highlightIds),
            progressFraction = progressFraction,
            progressText = progressText(progress, target),
            rewardText = rewardsLabel(rewardXp, rewardItems),
        )
    }

    /**
     * Собирает одну строку «Награда: …» из опыта и предметов. Возвращает null, если наград нет.
     */
    private fun rewardsLabel(rewardXp: Int, rewardItems: List<ItemRef>): String? {
        // Example: rewardXp 0 and one COSMETIC item «Золотая рамка» of type frame give «Награда:
        // Золотая рамка», because «рамка» already appears as a separate word.
        val parts = buildList {
            if (rewardXp > 0) add(FormatUtils.xpGain(rewardXp))
            rewardItems.forEach { ref ->
                val name = ref.name.trim().takeIf { it.isNotEmpty() }
                    ?: return@forEach
                // Only COSMETIC items (in any case) get a kind word. Unknown cosmetic types give
                // null and fall back to the bare name.
                val kindWord = ref.cosmeticType
                    ?.takeIf { ref.itemType.equals("COSMETIC", ignoreCase = true) }
                    ?.uppercase()
                    ?.let(::cosmeticKindWord)
                // Тип не добавляется, если он уже встречается в названии отдельным словом.
                val label = when {
                    kindWord != null &&
                        name.lowercase().split(NON_WORD).contains(kindWord) -> name
                    kindWord != null -> labeled(kindWord, name)
                    else -> name
                }
                add(label)
            }
        }
        // Returns null when XP is not positive and no item has a usable name.
        if (parts.isEmpty()) return null
        return "Награда: " + parts.joinToString(" · ")
    }

    /** Подпись предмета вместе с названием его типа. */
    private fun labeled(kind: String, name: String): String = "$kind «$name»"

    /** Человекочитаемое название типа косметического предмета для подписи в строке награды. */
    private fun cosmeticKindWord(type: String): String? = when (type) {
        "TITLE" -> "титул"
        "FRAME" -> "рамка"
        "BACKGROUND" -> "фон"
        "BADGE" -> "значок"
        else -> null
    }

    /**
     * Splits names on runs of characters that are neither letters nor digits.
     */
    @JvmField
    val NON_WORD = Regex("[^\\p{L}\\d]+")
}
