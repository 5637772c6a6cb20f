/*
 * Extension functions that classify an ActivityType. One reports whether the activity is counted
 * in repetitions, and the other maps it to the quest filter category used when matching quests.
 */
package com.tordabex.name.data

fun ActivityType.isRepetitionBased(): Boolean {
    // Returns true only for REPS; every other measurement type gives false.
    return this.measurementType == MeasurementType.REPS
}

// Converts an ActivityType to QuestActivityFilter for quest matching
fun ActivityType.toQuestActivityFilter(): QuestActivityFilter {
    return when (this) {
        // Strength
        ActivityType.PUSHUPS,
        ActivityType.PULLUPS,
        ActivityType.SQUATS,
        ActivityType.PLANKS -> QuestActivityFilter.STRENGTH
        
        // Cardio
        ActivityType.RUNNING,
        ActivityType.WALKING,
        ActivityType.CYCLING,
        ActivityType.SWIMMING,
        ActivityType.JUMP_ROPE -> QuestActivityFilter.CARDIO
        
        // Mind
        ActivityType.YOGA,
        ActivityType.MEDITATION -> QuestActivityFilter.MIND
        
        // Other - everything else matches ANY
        else -> QuestActivityFilter.ANY
    }
}
