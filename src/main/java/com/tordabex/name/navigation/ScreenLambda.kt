/*
 * Builds version strings from achievement card ids, prefixing "u:" for a whole list and "p:" for
 * one card.
 */
package com.tordabex.name.navigation

import com.tordabex.name.screens.achievements.AchievementCardUi

/**
 * Ids are joined in list order, so reordering the cards changes the result; an empty list gives
 * just "u:".
 */
internal fun collectionListRouteVersion(items: List<AchievementCardUi>): String =
    items.joinToString(separator = ",", prefix = "u:") { it.id }

internal fun cardVersion(ui: AchievementCardUi): String = "p:" + ui.id
