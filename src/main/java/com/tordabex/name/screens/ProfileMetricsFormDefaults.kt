/*
 * Fills the blank birth year, weight and height inputs from the stored user and takes over the
 * user's sex only when none is selected yet. Text already in an input is never overwritten, so
 * repeated calls keep the user's edits, and nothing changes while the user is null.
 */
package com.tordabex.name.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.tordabex.name.data.ProfileSex
import com.tordabex.name.data.User
import com.tordabex.name.utils.FormatUtils
import kotlin.math.roundToInt

/**
 * Prefills the blank profile inputs of [ProfileMetricsScreen] from the stored user.
 */
internal class ProfileMetricsFormDefaults(
    private val user: State<User?>,
    private val birthYearInput: MutableState<String>,
    private val currentYear: Int,
    private val weightInput: MutableState<String>,
    private val heightInput: MutableState<String>,
    private val selectedSex: MutableState<ProfileSex?>,
) {
    fun applyDefaults() {
        // Returning here leaves every input as it is until a user value is present.
        val activeUser = user.value ?: return

        if (birthYearInput.value.isBlank()) {
            // The birth year is derived back from the stored age: an age of 30 gives currentYear
            // minus 30, while a missing, zero or negative age leaves the field empty.
            birthYearInput.value =
                activeUser.age?.takeIf { it > 0 }
                    ?.let { age -> (currentYear - age).toString() }
                    .orEmpty()
        }
        if (weightInput.value.isBlank()) {
            // Zero or negative weights count as missing and leave the field empty.
            weightInput.value =
                activeUser.weightKg
                    ?.takeIf { it > 0.0 }
                    ?.let { FormatUtils.decimal(it, 1) }
                    .orEmpty()
        }
        if (heightInput.value.isBlank()) {
            // Height is shown as a whole number, so 172.6 becomes "173".
            heightInput.value =
                activeUser.heightCm
                    ?.takeIf { it > 0.0 }
                    ?.let { it.roundToInt().toString() }
                    .orEmpty()
        }
        // Only a male or female profile value is taken over as the default selection.
        selectedSex.value =
            selectedSex.value
                ?: activeUser.sex?.takeIf { it == ProfileSex.MALE || it == ProfileSex.FEMALE }
    }
}
