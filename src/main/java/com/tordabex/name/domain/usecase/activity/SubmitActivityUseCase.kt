/*
 * Validates a user-entered activity against its catalog spec and saves it locally as a pending
 * record. invoke resolves the type and its catalog spec, falling back to GENERIC. It then checks
 * RPE, then reps or duration according to the spec's measure through the private Checked result,
 * then note length. The first failing check returns a ValidationError at once, so later checks see
 * only input that passed the earlier ones. Valid input becomes an Activity handed to
 * saveActivityLocally, whose failure is wrapped as Error.
 */
package com.tordabex.name.domain.usecase.activity

import com.tordabex.name.activity.ActivityCatalog
import com.tordabex.name.activity.Measure
import com.tordabex.name.domain.model.Activity
import com.tordabex.name.domain.model.ActivityType
import com.tordabex.name.domain.model.SyncStatus
import com.tordabex.name.domain.repository.IActivityRepository
import java.time.Instant

/**
 * UseCase для отправки активности.
 * Валидирует входные данные и сохраняет через IActivityRepository
 * локально со статусом PENDING.
 */
class SubmitActivityUseCase(
    private val activityRepository: IActivityRepository
) {

    /**
     * When both are set, durationSec takes precedence over durationMin. Negative preview values
     * are dropped to null when the entity is built.
     */
    data class Params(
        val type: String,
        val durationMin: Int?,
        val repetitions: Int?,
        val rpe: Int,
        val note: String? = null,
        val clientTimestamp: Instant,
        // Точные значения в секундах и клиентский preview награды.
        val durationSec: Int? = null,
        val previewXp: Int? = null,
        val previewEnergy: Int? = null
    )

    /**
     * Success carries the id returned by the repository. ValidationError carries a user-facing
     * message. Error wraps a failure from the repository save.
     */
    sealed class SubmitResult {
        data class Success(val tempId: String) : SubmitResult()
        data class Error(val exception: Throwable) : SubmitResult()
        data class ValidationError(val message: String) : SubmitResult()
    }

    /**
     * Результат проверки объёма/времени по единице измерения вида спорта.
     * REPS → повторы; MIN/SEC → длительность в секундах.
     */
    private sealed class Checked {
        /**
         * Only the fields matching the measure are filled: repetitions for REPS, and both
         * durations for MIN/SEC, with the rest null.
         */
        data class Ok(
            val durationMin: Int?,
            val durationSec: Int?,
            val repetitions: Int?
        ) : Checked()

        data class Invalid(val message: String) : Checked()
    }

    suspend operator fun invoke(params: Params): SubmitResult {
        // 1. Валидация типа активности.
        val activityType = ActivityType.fromApiValue(params.type)
            ?: return SubmitResult.ValidationError(
                "Неизвестный тип активности: ${params.type}"
            )

        // 2. Валидация RPE (1–10).
        val spec = ActivityCatalog.byApi(activityType.apiValue) ?: ActivityCatalog.GENERIC
        // The range is checked even when the spec ignores RPE, so an out-of-range value is
        // rejected for every type before being replaced by 5.
        if (params.rpe !in 1..10) {
            return SubmitResult.ValidationError(
                "RPE должен быть от 1 до 10, получено: ${params.rpe}"
            )
        }

        // 2a. Если RPE для вида не применим, подставляется нейтральное значение 5.
        val effectiveRpe = if (spec.rpeApplies) params.rpe else 5

        // 3. Валидация количества повторов / длительности — по единице измерения.
        val checked = when (spec.measure) {
            Measure.REPS -> {
                val reps = params.repetitions
                when {
                    reps == null -> Checked.Invalid(
                        "Для ${activityType.apiValue} необходимо указать количество повторений"
                    )
                    reps < 1 -> Checked.Invalid(
                        "Количество повторений должно быть минимум 1"
                    )
                    reps > 10_000 -> Checked.Invalid(
                        "Количество повторений не может превышать 10000"
                    )
                    else -> Checked.Ok(null, null, reps)
                }
            }
            Measure.MIN, Measure.SEC -> {
                // The lower bound is 5 seconds for SEC activities and 60 seconds for MIN
                // activities.
                val minDurSec = if (spec.measure == Measure.SEC) 5 else 60
                // Берём точные секунды, если заданы, иначе минуты.
                val seconds = params.durationSec ?: params.durationMin?.times(60)
                when {
                    seconds == null -> Checked.Invalid(
                        "Для ${activityType.apiValue} необходимо указать длительность"
                    )
                    seconds < minDurSec -> Checked.Invalid(
                        if (spec.measure == Measure.SEC)
                            "Длительность должна быть минимум $minDurSec секунд"
                        else "Длительность должна быть минимум 1 минута"
                    )
                    // The upper bound is inclusive: 10_800 seconds (180 × 60) is accepted and
                    // 10_801 is rejected, for both MIN and SEC.
                    seconds > 10_800 -> Checked.Invalid(
                        "Длительность не может превышать 180 минут"
                    )
                    else -> Checked.Ok(
                        durationMin = ActivityCatalog.minutesForSeconds(seconds),
                        durationSec = seconds,
                        repetitions = null
                    )
                }
            }
        }
        if (checked is Checked.Invalid) {
            return SubmitResult.ValidationError(checked.message)
        }
        // Checked has only Ok and Invalid, so after the Invalid return this cast always succeeds
        // and smart-casts checked for the field reads below.
        checked as Checked.Ok

        // 4. Валидация заметки.
        if (params.note != null && params.note.length > 500) {
            // Length is measured on the untrimmed note, so surrounding whitespace counts toward
            // the 500 limit even though it is trimmed off before saving.
            return SubmitResult.ValidationError(
                "Заметка не должна превышать 500 символов"
            )
        }

        // 5. Собираем доменную сущность.
        // The id is given by the repository when it saves the activity.
        val activity = Activity(
            id = "",
            type = activityType,
            durationMin = checked.durationMin,
            repetitions = checked.repetitions,
            rpe = effectiveRpe,
            note = params.note?.trim()?.takeIf { it.isNotBlank() },
            clientTimestamp = params.clientTimestamp,
            syncStatus = SyncStatus.PENDING,
            xpAwarded = null,
            penaltyReason = null,
            durationSec = checked.durationSec,
            previewXp = params.previewXp?.takeIf { it >= 0 },
            previewEnergy = params.previewEnergy?.takeIf { it >= 0 }
        )

        // 6. Сохраняем через репозиторий.
        return activityRepository.saveActivityLocally(activity).fold(
            onSuccess = { tempId -> SubmitResult.Success(tempId) },
            onFailure = { error -> SubmitResult.Error(error) }
        )
    }
}
