/*
 * Maps each activity kind to its API string and parses API strings back without regard to case,
 * also accepting a few older spellings.
 */
package com.tordabex.name.domain.model

enum class ActivityType(val apiValue: String) {
    RUNNING("RUNNING"),
    WALKING("WALKING"),
    CYCLING("CYCLING"),
    SWIMMING("SWIMMING"),
    JUMP_ROPE("JUMP_ROPE"),
    PUSH_UPS("PUSH_UPS"),
    SQUATS("SQUATS"),
    PULL_UPS("PULL_UPS"),
    PLANK("PLANK"),
    YOGA("YOGA"),
    MEDITATION("MEDITATION");

    companion object {
        private val LEGACY_ALIASES = mapOf(
            "PUSHUPS" to PUSH_UPS,
            "PULLUPS" to PULL_UPS,
            "PLANKS" to PLANK,
        )

        fun fromApiValue(value: String): ActivityType? {
            val normalized = value.uppercase()
            // The uppercased input is matched against apiValue first, then against the aliases.
            // For example, "pushups" becomes PUSHUPS and yields PUSH_UPS; anything unmatched
            // returns null.
            return entries.find { it.apiValue == normalized }
                ?: LEGACY_ALIASES[normalized]
        }
    }
}
