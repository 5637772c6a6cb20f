/*
 * Converts an AchievementDto into the flat AchievementV2 domain model in one stateless call,
 * filling blank or absent fields with defaults and passing reward items to ItemMapper.
 */
package com.tordabex.name.data.mapper.v2

import com.tordabex.name.data.remote.dto.AchievementDto
import com.tordabex.name.domain.model.AchievementV2

object AchievementV2Mapper {
    /** Converte un [AchievementDto] nel modello piatto [AchievementV2]. */
    fun fromUnlocked(dto: AchievementDto): AchievementV2 {
        // Rarity becomes "COMMON" only when blank, while category becomes "GENERAL" when null or
        // blank. A null isHidden reads as false, and a missing reward yields rewardXp 0.
        return AchievementV2(
            id = dto.id,
            title = dto.title,
            description = dto.description,
            iconUrl = dto.iconUrl,
            iconKey = dto.iconKey.orEmpty(),
            rarity = dto.rarity.ifBlank { "COMMON" },
            category = dto.category?.takeIf { it.isNotBlank() } ?: "GENERAL",
            isHidden = dto.isHidden == true,
            flavorText = dto.flavorText.orEmpty(),
            rarityPercent = dto.rarityPercent,
            unlockSource = dto.unlockSource,
            rewardXp = dto.reward?.xp ?: 0,
            rewardItems = ItemMapper.toItemRefs(dto.reward?.items)
        )
    }
}
