package com.tordabex.name.data

object MetValues {
    // Metabolic Equivalent of Task (MET) values for different activities
    
    val values: Map<String, Double> = mapOf(
        "pushups" to 3.8,
        "walking" to 3.5,
        "running" to 7.0,
        "yoga" to 2.5,
        "meditation" to 1.0,
        "pullups" to 8.0,
        "squats" to 5.0,
        "planks" to 4.0,
        "cycling" to 6.0,
        "swimming" to 8.0,
        "stretching" to 2.0,
        "pilates" to 3.0,
        "breathing" to 1.2,
        "team_sports" to 6.0,
        "dancing" to 4.5,
        "hiking" to 5.0,
        "climbing" to 8.0
    )
    
    // Helper function to get MET value by ActivityType
    fun getMetValue(activityType: ActivityType): Double {
        // Reads the enum's own metValue; the values map is not consulted, so the two can differ.
        return activityType.metValue
    }
    
    // Helper function to get MET value by string key
    fun getMetValueByString(activityName: String): Double {
        // Keys are lowercase, so the name is lowercased first; unknown names get 1.0.
        return values[activityName.lowercase()] ?: 1.0 // Default to 1.0 if not found
    }
}
