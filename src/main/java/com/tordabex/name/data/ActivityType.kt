package com.tordabex.name.data

/**
 * Legacy UI activity type (names as stored in ActivityLog); the API keys live in
 * [com.tordabex.name.activity.ActivityCatalog] and [com.tordabex.name.domain.model.ActivityType].
 */
enum class ActivityType(
    val displayName: String,
    val measurementType: MeasurementType,
    val metValue: Double,
) {
    WALKING("Ходьба", MeasurementType.TIME, 3.5),
    RUNNING("Бег", MeasurementType.TIME, 7.0),
    CYCLING("Велосипед", MeasurementType.TIME, 6.0),
    SWIMMING("Плавание", MeasurementType.TIME, 8.0),
    JUMP_ROPE("Скакалка", MeasurementType.TIME, 8.0),
    YOGA("Йога", MeasurementType.TIME, 2.5),
    MEDITATION("Медитация", MeasurementType.TIME, 1.0),
    PLANKS("Планка", MeasurementType.SECONDS, 4.0),
    PUSHUPS("Отжимания", MeasurementType.REPS, 3.8),
    SQUATS("Приседания", MeasurementType.REPS, 5.0),
    PULLUPS("Подтягивания", MeasurementType.REPS, 8.0),
}
