package com.tordabex.name.screens.activity

import com.tordabex.name.activity.ActivityCatalog
import com.tordabex.name.activity.ActivitySpec
import com.tordabex.name.activity.Measure

/** Правила формы записи активности. */
object RecordRules {

    /** Доступные типы активности (из ActivityCatalog). */
    val TYPES: List<ActivitySpec> = ActivityCatalog.ALL

    /** Отметки шкалы RPE. */
    val RPE_SCALE_MARKS: List<Int> = listOf(1, 5, 10)

    /** Нормализует ввод: регистр, неразрывные пробелы, пробелы по краям, точки в конце. */
    fun normalize(s: String): String =
        s.lowercase().replace('\u00A0', ' ').trim().trimEnd('.')

    /** Возвращает спецификацию для API-кода или null (в том числе для UNKNOWN). */
    fun spec(apiCode: String?): ActivitySpec? =
        ActivityCatalog.byApi(apiCode)?.takeIf { it.api != "UNKNOWN" }

    /**
     * Спецификация поля времени для активности либо null, когда поле не нужно.
     * Pure-функция без side-effects.
     *
     * REPS → null. MIN → шаг 60, пресеты 5/10/15/20/30 мин (≤60) или
     * 15/30/45/60/90 мин (>60), не больше максимума, max = min(maxMinutes ?: 180, 180).
     * SEC → шаг 5, пресеты 30/60/90/120, дельты ±5/±30, max = maxSeconds ?: 1800.
     */
    fun timeInput(spec: ActivitySpec): TimeInputSpec? = when (spec.measure) {
        // Activities counted in repetitions have no time field.
        Measure.REPS -> null
        Measure.MIN -> {
            // The catalog limit is capped at 180 minutes, and a missing limit means 180. Example:
            // maxMinutes 45 gives max 2700 s, presets 5 to 30 min, default 600 s.
            val maxMin = spec.maxMinutes?.coerceAtMost(180) ?: 180
            // Above 60 minutes the longer preset set is used, and presets over the cap are dropped
            // below.
            val presets = if (maxMin <= 60) listOf(5, 10, 15, 20, 30) else listOf(15, 30, 45, 60, 90)
            TimeInputSpec(
                minSeconds = 60,
                maxSeconds = maxMin * 60,
                defaultSeconds = (if (maxMin <= 60) 10 else 30) * 60,
                quickPicks = presets.filter { it <= maxMin }.map { it * 60 },
                steps = listOf(-300, -60, 60, 300),
                sliderStep = 60,
                hint = null,
            )
        }
        // The seconds limit is taken from the catalog without a cap, defaulting to 1800; the
        // presets are fixed.
        Measure.SEC -> TimeInputSpec(
            minSeconds = 5,
            maxSeconds = spec.maxSeconds ?: 1800,
            defaultSeconds = 60,
            quickPicks = listOf(30, 60, 90, 120),
            steps = listOf(-30, -5, 5, 30),
            sliderStep = 5,
            hint = "Сумма подходов за тренировку, например 3 × 0:30 = 1:30",
        )
    }
}
