package com.tordabex.name.activity

import com.tordabex.name.data.ActivityType

/**
 * Единый справочник (authoritative в модуле): ключи API + UI-имена + лимиты.
 * Lookup — O(1), устойчив к регистру.
 */
object ActivityCatalog {

    val ALL: List<ActivitySpec> = listOf(
        // длительные
        ActivitySpec("WALKING", "Ходьба", Measure.MIN, maxMinutes = 180, iconKey = "walk"),
        ActivitySpec("RUNNING", "Бег", Measure.MIN, maxMinutes = 180, iconKey = "run"),
        ActivitySpec("CYCLING", "Велосипед", Measure.MIN, maxMinutes = 180, iconKey = "bike"),
        ActivitySpec("SWIMMING", "Плавание", Measure.MIN, maxMinutes = 120, iconKey = "swim"),
        ActivitySpec("JUMP_ROPE", "Скакалка", Measure.MIN, maxMinutes = 60, iconKey = "rope"),
        ActivitySpec("YOGA", "Йога", Measure.MIN, maxMinutes = 120, iconKey = "yoga"),
        ActivitySpec("MEDITATION", "Медитация", Measure.MIN, maxMinutes = 60, rpeApplies = false, iconKey = "meditation"),
        // короткие
        ActivitySpec("PLANK", "Планка", Measure.SEC, maxSeconds = 1800, iconKey = "plank", legacyUiName = "PLANKS"),
        ActivitySpec("PUSH_UPS", "Отжимания", Measure.REPS, maxReps = 550, iconKey = "pushups", legacyUiName = "PUSHUPS"),
        ActivitySpec("SQUATS", "Приседания", Measure.REPS, maxReps = 800, iconKey = "squats"),
        ActivitySpec("PULL_UPS", "Подтягивания", Measure.REPS, maxReps = 225, iconKey = "pullups", legacyUiName = "PULLUPS"),
    )

    /** Fallback для типов, которых нет в каталоге. */
    val GENERIC: ActivitySpec = ActivitySpec("UNKNOWN", "Тренировка", Measure.MIN, iconKey = "generic")

    /**
     * GENERIC is not in this map, so byApi("UNKNOWN") returns null.
     */
    val byKey: Map<String, ActivitySpec> = buildMap {
        for (spec in ALL) {
            put(spec.api, spec)
            // Legacy UI names resolve to the same spec as the API key. If a name repeats among
            // keys, the later put wins.
            spec.legacyUiName?.let { put(it, spec) }
        }
    }

    /** Нормализованный lookup по API-ключу ИЛИ UI-имени. Возвращает null если не в каталоге. */
    fun byApi(key: String?): ActivitySpec? {
        if (key == null) return null
        // Keys are stored upper-case, so input is trimmed and upper-cased before lookup; " plank "
        // finds PLANK. A lower-case key added to the catalog would never match.
        return byKey[key.trim().uppercase()]
    }

    /** Спецификация для сохранённого имени; GENERIC, если его нет в каталоге. */
    fun fromStored(uiName: String?): ActivitySpec = byApi(uiName) ?: GENERIC

    /** Округление секунд вверх до целых минут (отрицательные считаются как 0). */
    fun minutesForSeconds(sec: Int): Int = Math.ceil((sec.coerceAtLeast(0)) / 60.0).toInt()

    /** Тип UI по API-ключу или UI-имени; WALKING, если не найден. */
    fun uiType(key: String?): ActivityType {
        val spec = byApi(key) ?: return ActivityType.WALKING
        // ActivityType uses the legacy name where one exists, e.g. PUSHUPS rather than PUSH_UPS.
        val ui = spec.legacyUiName ?: spec.api
        // A catalog entry with no matching ActivityType also falls back to WALKING.
        return ActivityType.entries.find { it.name == ui } ?: ActivityType.WALKING
    }
}
