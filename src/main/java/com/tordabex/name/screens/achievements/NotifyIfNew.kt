/*
 * Calls onShown with the card's id only when isNew is set.
 */
package com.tordabex.name.screens.achievements

fun notifyIfNew(
    card: AchievementCardUi,
    onShown: (String) -> Unit,
) {
    if (card.isNew) {
        onShown.invoke(card.id)
    }
}
