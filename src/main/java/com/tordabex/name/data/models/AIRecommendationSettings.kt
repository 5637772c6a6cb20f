package com.tordabex.name.data.models

/**
 * AI behavior preferences
 */
data class AIRecommendationSettings(
    val scheduleOptimization: Boolean = true,
    val loadBalancing: Boolean = true,
    val motivationalAdvice: Boolean = true,
    val personalizedRecommendations: Boolean = true
)
