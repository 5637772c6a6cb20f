package com.tordabex.name.domain.model

/** Character class; [displayName] is the Russian display name. */
enum class CharacterClass(val displayName: String) {
    WARRIOR("Воин"),
    MAGE("Маг"),
    ROGUE("Разбойник"),
    RANGER("Следопыт"),
    ;

    companion object {
        /**
         * Matches enum names ignoring case, not displayName; unmatched input, even empty, yields
         * WARRIOR.
         */
        fun fromString(value: String): CharacterClass =
            entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: WARRIOR
    }
}
