package com.tordabex.name.screens.classes

import com.tordabex.name.data.AvatarClass

/** Russian labels for the class selection. */
object ClassLabels {
    /**
     * Every class but NOT_SELECTED, in enum declaration order.
     */
    val SELECTABLE: List<AvatarClass> =
        AvatarClass.entries.filter { it != AvatarClass.NOT_SELECTED }

    /** Firmware character name for the class, or null when no class is selected. */
    fun firmware(avatarClass: AvatarClass): String? = when (avatarClass) {
        AvatarClass.NOT_SELECTED -> null
        AvatarClass.WARRIOR -> "Бастион"
        AvatarClass.WIZARD -> "Кодер"
        AvatarClass.ARCHER -> "Трассер"
        AvatarClass.MONK -> "Резонатор"
        AvatarClass.OUTLAW -> "Глитчер"
        AvatarClass.HEALER -> "Патчер"
    }

    /**
     * Unknown stat keys are shown as the raw key instead of failing.
     */
    fun statName(stat: String): String = when (stat) {
        "strength" -> "Сила"
        "endurance" -> "Выносливость"
        "agility" -> "Ловкость"
        "flexibility" -> "Гибкость"
        "focus" -> "Концентрация"
        else -> stat
    }
}
