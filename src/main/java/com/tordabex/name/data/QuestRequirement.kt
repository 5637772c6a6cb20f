package com.tordabex.name.data

/**
 * 🎯 Smart Quest Requirement
 * Supports flexible metrics, activity filters, and custom activities.
 */
data class QuestRequirement(
    // Smart Metric (Replaces rigid 'type' if possible)
    val metric: QuestProgressMetric? = null,
    
    // Activity Filter (Replaces 'target')
    val activityFilter: QuestActivityFilter? = null,
    
    val targetValue: Int? = null, // Replaces 'amount'
    
    val description: String = "", // User-friendly description
    
    // Custom Activity Types (User-created)
    val customActivityTypes: List<String> = emptyList(),
    
    // 🔄 Legacy Fields (For backward compatibility)
    val type: String? = null,
    val target: String? = null,
    val amount: Int? = null
) {
    // Helper to get normalized values regardless of format
    val resolvedMetric: QuestProgressMetric
        get() = metric ?: QuestProgressMetric.fromLegacy(type)

    val resolvedActivityFilter: QuestActivityFilter
        get() = activityFilter ?: QuestActivityFilter.fromLegacy(target)

    /**
     * targetValue wins over amount; with neither set the target is 0.
     */
    val resolvedTargetValue: Int
        get() = targetValue ?: amount ?: 0
        
    // Falls back to a comma-separated legacy target when no custom types are set
    val resolvedActivityTypes: List<String>
        get() = if (customActivityTypes.isNotEmpty()) customActivityTypes else target?.let { if (it.contains(",")) it.split(',').map { t -> t.trim() }.filter { t -> t.isNotEmpty() } else null } ?: emptyList()

    companion object {
        // Writes the new fields and their legacy mirrors together, so readers of either format see
        // the same requirement.
        fun smart(
            metric: QuestProgressMetric,
            activityFilter: QuestActivityFilter,
            value: Int,
            description: String = "",
            customActivityTypes: List<String> = emptyList()
        ): QuestRequirement {
            val legacyType = metric.legacyCode
            val legacyTarget = when (activityFilter) {
                QuestActivityFilter.ANY -> activityFilter.legacyCode
                // Custom types are uppercased and comma-joined, e.g. ["run","swim"] gives
                // "RUN,SWIM"; an empty list falls back to the filter's own code. A single type has
                // no comma, so resolvedActivityTypes gets it back only from customActivityTypes.
                QuestActivityFilter.CUSTOM -> customActivityTypes.joinToString(",") { it.uppercase() }.ifBlank { activityFilter.legacyCode }
                else -> activityFilter.legacyCode
            }
            
            return QuestRequirement(
                metric = metric,
                activityFilter = activityFilter,
                targetValue = value,
                description = description,
                customActivityTypes = customActivityTypes,
                type = legacyType,
                target = legacyTarget,
                amount = value
            )
        }
    }
}
