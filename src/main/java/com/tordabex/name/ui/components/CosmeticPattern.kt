package com.tordabex.name.ui.components

/**
 * Декоративный орнамент; [wire] — его строковое значение.
 * Неизвестное или пустое значение маппится в [PLAIN].
 */
enum class CosmeticPattern(val wire: String) {
    PLAIN("plain"),
    PULSE_LINES("pulse_lines"),
    SOFT_GLOW("soft_glow"),
    SKYLINE("skyline"),
    RIVETS("rivets"),
    RINGS("rings"),
    GRAFFITI("graffiti");

    companion object {
        /**
         * Input is trimmed and lowercased before matching, so " Rings " gives RINGS; null, blank
         * or unknown values give PLAIN.
         */
        fun of(value: String?): CosmeticPattern {
            val key = value?.trim()?.lowercase().orEmpty()
            return entries.firstOrNull { it.wire == key } ?: PLAIN
        }
    }
}
