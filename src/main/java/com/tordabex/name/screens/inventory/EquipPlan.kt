package com.tordabex.name.screens.inventory

/** What tapping "equip" on an item means. */
sealed interface EquipPlan {
    /** Send these slots to the server; [unequip] when the item comes off. */
    data class Send(val slots: Map<String, String?>, val unequip: Boolean) : EquipPlan

    /** Every badge slot is taken: the user picks the one to replace. */
    data class ChooseBadgeSlot(val choices: List<BadgeSlotChoice>) : EquipPlan

    /** Not a cosmetic, or of no known type. */
    data object NotEquippable : EquipPlan
}

/** A badge slot offered for replacement, with what it holds now. */
data class BadgeSlotChoice(
    val slot: String,
    val label: String,
    val currentItemId: String?,
    val currentName: String?,
)

/** The equip button of the item screen. */
data class EquipButtonUi(val label: String, val unequip: Boolean, val enabled: Boolean)
