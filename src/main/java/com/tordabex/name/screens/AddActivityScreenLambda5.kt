/*
 * Handles the save action of the activity form by reading the selected type, amount text,
 * intensity and notes states. The amount is checked against limits that depend on whether the type
 * is measured in repetitions. The result is either a snackbar or an ActivityLog handed to the view
 * model. A successful save sets saved to true and resets every input to its default. With no type
 * chosen or an empty amount, the method does nothing.
 */
package com.tordabex.name.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import com.tordabex.name.data.ActivityLog
import com.tordabex.name.data.ActivityType
import com.tordabex.name.data.MeasurementType
import com.tordabex.name.viewmodels.activity.ActivityViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Validates the entered amount and saves the activity, then resets the form.
 */
@Suppress("UNCHECKED_CAST")
class AddActivityScreenLambda5(
    private val scope: CoroutineScope,
    private val viewModel: ActivityViewModel,
    selectedType: MutableState<*>,
    amountText: MutableState<*>,
    private val snackbarHostState: SnackbarHostState,
    private val intensity: ParcelableSnapshotMutableFloatState,
    notes: MutableState<*>,
    saved: MutableState<*>,
) : () -> Any? {
    private val selectedType = selectedType as MutableState<Any?>
    private val amountText = amountText as MutableState<Any?>
    private val notes = notes as MutableState<Any?>
    private val saved = saved as MutableState<Any?>

    override fun invoke(): Any? {
        if (selectedType.value as ActivityType? != null) {
            if ((amountText.value as String).length > 0) {
                // Non-numeric or too-large text parses as null and becomes 0, so it falls into the
                // greater-than-zero message below.
                val amount = (amountText.value as String).toIntOrNull() ?: 0
                if (amount <= 0) {
                    val type = (selectedType.value as ActivityType?)!!
                    val message = if (type.measurementType == MeasurementType.REPS)
                        "\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u043a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e \u043f\u043e\u0432\u0442\u043e\u0440\u0435\u043d\u0438\u0439 \u0431\u043e\u043b\u044c\u0448\u0435 \u043d\u0443\u043b\u044f"
                    else
                        "\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u0434\u043b\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0441\u0442\u044c \u0431\u043e\u043b\u044c\u0448\u0435 \u043d\u0443\u043b\u044f"
                    // showSnackbar suspends, so it runs in a coroutine on the given scope and this
                    // function returns without waiting for it.
                    scope.launch { snackbarHostState.showSnackbar(message) }
                } else {
                    val type = (selectedType.value as ActivityType?)!!
                    val pair: Pair<Int, Int>
                    // For repetition types, the amount is the repetition count and duration is one
                    // tenth of it, at least 1: 45 gives (4, 45) and 5 gives (1, 5). Other types
                    // use the amount as duration with zero repetitions.
                    if (type.measurementType == MeasurementType.REPS) {
                        // Each limit check returns early and leaves all form state untouched, so
                        // the user can correct the amount.
                        if (amount > 200) {
                            scope.launch {
                                snackbarHostState.showSnackbar("Количество повторений не должно превышать 200")
                            }
                            return Unit
                        }
                        // Duration is estimated from the repetition count
                        pair = Pair((amount / 10).coerceAtLeast(1), amount)
                    } else {
                        if (amount > 120) {
                            scope.launch {
                                snackbarHostState.showSnackbar("Длительность не должна превышать 120")
                            }
                            return Unit
                        }
                        pair = Pair(amount, 0)
                    }
                    val (duration, repetitions) = pair
                    val activityType = (selectedType.value as ActivityType?)!!
                    // Intensity is rounded to the nearest whole number, so 5.5 becomes 6. Notes
                    // are trimmed, calories are stored as 0, and the timestamp is the current
                    // epoch milliseconds.
                    val log = ActivityLog(
                        activityType = activityType,
                        duration = duration,
                        repetitions = repetitions,
                        intensity = intensity.floatValue.roundToInt(),
                        timestamp = System.currentTimeMillis(),
                        caloriesBurned = 0,
                        notes = (notes.value as String).trim(),
                    )
                    viewModel.saveActivity(log)
                    // saved is set before the fields are cleared, and the cleared values match
                    // those restored by the classId 0 branch of AddActivityScreenLambda4.
                    saved.value = true
                    selectedType.value = null
                    amountText.value = ""
                    intensity.floatValue = 5.0f
                    notes.value = ""
                }
            }
        }
        return Unit
    }
}
