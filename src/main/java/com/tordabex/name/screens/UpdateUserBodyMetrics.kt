/*
 * Stores age, sex, weight and height for the signed-in user through the profile repository, then
 * applies the same values to the in-memory _user copy.
 */
package com.tordabex.name.screens

import android.util.Log
import com.tordabex.name.data.ProfileSex

internal suspend fun MainViewModel.saveUserBodyMetrics(age: Int?, sex: ProfileSex, weightKg: Double?, heightCm: Double?) {
    val currentUser = authRepository.getCurrentUser() ?: return

    try {
        profileRepository.updateBodyMetrics(
            userId = currentUser.uid,
            age = age,
            sex = sex,
            weightKg = weightKg,
            heightCm = heightCm
        )
    } catch (e: Exception) {
        Log.e("MainViewModel", "Ошибка обновления метрик профиля", e)
        // If the save fails, the method returns early, so _user never shows metrics that were not
        // stored.
        return
    }

    try {
        val currentProfile = _user.value
        // When _user is null it stays null, because no profile is created here.
        _user.value = currentProfile?.copy(
            age = age,
            sex = sex,
            weightKg = weightKg,
            heightCm = heightCm
        )
    } catch (e: Exception) {
        Log.e("MainViewModel", "Ошибка обновления метрик профиля", e)
    }
}
