package com.tordabex.name.rewards

/** Navigation targets that can be requested from a reward. */
sealed interface ItemNav {
    /** Open a specific item. */
    data class OpenItem(val itemId: String) : ItemNav
    /** Open the inventory on a specific tab. */
    data class OpenInventory(val tab: String) : ItemNav
    /** Open the profile. */
    data object OpenProfile : ItemNav
}
