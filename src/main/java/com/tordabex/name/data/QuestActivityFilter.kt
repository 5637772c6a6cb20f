/*
 * Converts activity filters to and from lowercase string codes, and parsing never fails.
 */
package com.tordabex.name.data

enum class QuestActivityFilter {
    ANY,
    STRENGTH,
    CARDIO,
    MIND,
    CUSTOM;

    val legacyCode: String get() = when (this) {
        ANY -> "any"
        STRENGTH -> "strength"
        CARDIO -> "cardio"
        MIND -> "mind"
        CUSTOM -> "custom"
    }

    companion object {
        /**
         * Matching ignores case, so "FOCUS" gives MIND. Null or empty gives ANY, and any
         * unrecognized code becomes CUSTOM.
         */
        fun fromLegacy(code: String?): QuestActivityFilter = when (code?.lowercase()) {
            null, "", "any" -> ANY
            "strength" -> STRENGTH
            "cardio" -> CARDIO
            "mind", "focus" -> MIND
            else -> CUSTOM
        }
    }
}
