package com.tordabex.name.domain.model

/** XP needed for the next level, and how far through the current level we are. */
data class XpProgress(val current: Int, val nextLevelThreshold: Int) {
    /**
     * Clamped to 0..1, so 150 of 100 gives 1; a threshold of zero or below gives 0.
     */
    val progressFraction: Float
        get() = if (nextLevelThreshold > 0) (current.toFloat() / nextLevelThreshold).coerceIn(0f, 1f) else 0f
}
