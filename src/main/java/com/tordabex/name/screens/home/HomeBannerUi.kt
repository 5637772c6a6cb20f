package com.tordabex.name.screens.home

import com.tordabex.name.domain.model.HomeBannerKind
import com.tordabex.name.domain.model.ItemRef
import com.tordabex.name.images.ArtRef

/**
 * Цельная карточка баннера любого типа.
 */
data class HomeBannerUi(
    val kind: HomeBannerKind,
    val id: String,
    val title: String,
    val subtitle: String,
    val imageUrl: String?,
    val art: ArtRef,
    val stateText: String?,
    val progressText: String?,
    val progressFraction: Float,
    val done: Int,
    val total: Int,
    val isDone: Boolean,
    val doneText: String?,
    val isResolved: Boolean,
    val rewards: List<ItemRef>,
    val rewardXp: Int?,
    val action: BannerAction?,
    val ctaLabel: String?,
    val ctaEnabled: Boolean,
    val ctaHint: String?,
    val isJoining: Boolean,
)
