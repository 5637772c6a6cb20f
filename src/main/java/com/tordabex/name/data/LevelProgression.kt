/*
 * Defines a 100-level XP curve as a piecewise formula and answers level lookups from it.
 * calculateXpForLevel is the one source of thresholds. getXpRequiredForLevel clamps input into
 * range, getLevelForXp binary-searches those thresholds, and the next-level and progress helpers
 * build on both. Nothing is cached, so every threshold is recomputed on each call.
 */
package com.tordabex.name.data

import kotlin.math.pow

// RPG Custom Level Progression System
data class LevelProgression(
    val level: Int,
    val xpRequired: Int,
    val classMultipliers: Map<AvatarClass, Double> = mapOf(
        AvatarClass.WARRIOR to 1.0,
        AvatarClass.WIZARD to 1.0,
        AvatarClass.ARCHER to 1.0,
        AvatarClass.MONK to 1.0,
        AvatarClass.OUTLAW to 1.0,
        AvatarClass.HEALER to 1.0
    )
) {
    companion object {
        const val MAX_LEVEL = 100
        
        // Custom level progression curve
        fun getLevelProgressionCurve(): List<LevelProgression> {
            // Entries are added in level order, so index i holds level i + 1 and the list ends
            // with MAX_LEVEL entries.
            val levels = mutableListOf<LevelProgression>()
            
            // Level 1 starts at 0 XP
            levels.add(LevelProgression(1, 0))
            
            // Levels 2-100 with increasingly brutal scaling
            for (level in 2..MAX_LEVEL) {
                val xpRequired = calculateXpForLevel(level)
                levels.add(LevelProgression(level, xpRequired))
            }
            
            return levels
        }
        
        // Calculate XP required for a specific level
        private fun calculateXpForLevel(level: Int): Int {
            // Each band after the first starts from the previous band's last threshold and adds a
            // linear term plus a power term in the offset. This keeps the curve continuous and
            // rising at every band edge, which the binary search in getLevelForXp depends on. Each
            // call finds its base by recursing down through the earlier bands.
            return when {
                level <= 1 -> 0
                // Each of levels 2 to 10 needs 40% more XP than the last: level 2 needs 100, level
                // 3 needs 140, level 4 needs 196 and level 10 needs 1475 after truncation.
                level <= 10 -> {
                    // Early levels - gentle introduction
                    (100 * 1.4.pow(level - 2)).toInt()
                }
                level <= 25 -> {
                    // Mid-early game - steeper curve
                    val base = calculateXpForLevel(10)
                    // Offset 1 gives 1475 + 800 + 100 = 2375 XP for level 11.
                    val levelOffset = level - 10
                    (base + 800 * levelOffset + 100 * levelOffset.toDouble().pow(2.2)).toInt()
                }
                level <= 50 -> {
                    // Mid-game - brutal scaling
                    val base = calculateXpForLevel(25)
                    val levelOffset = level - 25
                    (base + 1500 * levelOffset + 150 * levelOffset.toDouble().pow(2.5)).toInt()
                }
                level <= 75 -> {
                    // Late-game - extreme dedication required
                    val base = calculateXpForLevel(50)
                    val levelOffset = level - 50
                    (base + 3000 * levelOffset + 200 * levelOffset.toDouble().pow(2.8)).toInt()
                }
                else -> {
                    // Endgame - legendary grind
                    val base = calculateXpForLevel(75)
                    val levelOffset = level - 75
                    (base + 5000 * levelOffset + 300 * levelOffset.toDouble().pow(3.0)).toInt()
                }
            }
        }
        
        // Get level for given XP amount
        fun getLevelForXp(xp: Int): Int {
            if (xp <= 0) return 1
            
            // Binary search for efficiency
            var low = 1
            var high = MAX_LEVEL
            var result = 1
            
            while (low <= high) {
                // Keeps the highest level whose threshold is at most xp. For xp 150, level 3 (140)
                // qualifies and level 4 (196) does not, so 3 is returned after about seven probes.
                val mid = (low + high) / 2
                val xpRequired = getXpRequiredForLevel(mid)
                
                if (xpRequired <= xp) {
                    result = mid
                    low = mid + 1
                } else {
                    high = mid - 1
                }
            }
            
            return result
        }
        
        // Get XP required for a specific level
        fun getXpRequiredForLevel(level: Int): Int {
            return when {
                level < 1 -> 0
                // Levels past the cap reuse level 100's threshold, and levels below 1 need no XP.
                level > MAX_LEVEL -> calculateXpForLevel(MAX_LEVEL)
                else -> calculateXpForLevel(level)
            }
        }
        
        // Get XP needed for next level
        fun getXpToNextLevel(currentXp: Int): Int {
            val currentLevel = getLevelForXp(currentXp)
            if (currentLevel >= MAX_LEVEL) return 0
            
            val nextLevelXp = getXpRequiredForLevel(currentLevel + 1)
            // At 150 XP the player is level 3 and level 4 needs 196, so 46 remains; a negative
            // result is floored to zero.
            val remaining = nextLevelXp - currentXp
            return if (remaining >= 0) remaining else 0
        }
        
        // Get progress to next level (0.0 to 1.0)
        fun getProgressToNextLevel(currentXp: Int): Double {
            val currentLevel = getLevelForXp(currentXp)
            if (currentLevel >= MAX_LEVEL) return 1.0
            
            val currentLevelXp = getXpRequiredForLevel(currentLevel)
            val nextLevelXp = getXpRequiredForLevel(currentLevel + 1)
            // Progress is measured only within the current level's span: 150 XP gives (150 - 140)
            // / (196 - 140), about 0.18.
            val xpInCurrentLevel = currentXp - currentLevelXp
            val xpNeededForNext = nextLevelXp - currentLevelXp
            
            return if (xpNeededForNext > 0) {
                (xpInCurrentLevel.toDouble() / xpNeededForNext).coerceIn(0.0, 1.0)
            } else {
                1.0
            }
        }
        
        // Get max level
        fun getMaxLevel(): Int = MAX_LEVEL
    }
}
