/*
 * Save callback for the profile metrics form, invoked like a plain function. It validates, writes
 * the parsed metrics to the model, then launches a sync whose result decides whether the screen
 * closes. It shares showValidationError and isSaving with the screen through MutableState. canSave
 * is fixed at construction, so a new instance is needed whenever that flag changes.
 */
package com.tordabex.name.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.tordabex.name.data.ProfileSex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ProfileMetricsSaveAction(
    private val canSave: Boolean,
    private val model: MainViewModel,
    private val scope: CoroutineScope,
    private val sexState: MutableState<ProfileSex?>,
    private val showValidationError: MutableState<Boolean>,
    private val isSaving: MutableState<Boolean>,
    private val birthYearInput: MutableState<String>,
    private val currentYear: Int,
    private val weightInput: MutableState<String>,
    private val heightInput: MutableState<String>,
    private val onSaved: () -> Unit,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        val selectedSex = sexState.value
        // Without a selected sex or canSave, nothing is saved and showValidationError is only set to true.
        if (canSave && selectedSex != null) {
            showValidationError.value = false
            // isSaving is raised before the sync is launched and is only cleared inside the
            // syncNow callback.
            isSaving.value = true
            // Mirrors the defaults prefill: age is currentYear minus the typed year. Text that is
            // not an integer gives a null age rather than failing.
            val ageYears =
                birthYearInput.value
                    .toIntOrNull()
                    ?.let { year -> currentYear - year }
            // Commas become dots so "72,5" parses as 72.5; text that still does not parse is
            // passed on as null.
            model.updateUserBodyMetrics(
                ageYears,
                selectedSex,
                weightInput.value.replace(',', '.').toDoubleOrNull(),
                heightInput.value.replace(',', '.').toDoubleOrNull(),
            )
            // The sync starts only after updateUserBodyMetrics has returned, so it runs after the
            // metrics update call.
            scope.launch {
                // isSaving is cleared on every result. onSaved runs and the screen closes
                // only when the sync reports no error.
                model.syncNow { syncError ->
                    isSaving.value = false
                    if (syncError == null) {
                        onSaved()
                        navController.popBackStack()
                    }
                }
            }
        } else {
            showValidationError.value = true
        }
    }
}
