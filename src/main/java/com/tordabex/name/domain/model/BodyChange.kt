/*
 * Carries a profile's sex with optional birth year, weight (kg) and height (cm).
 */
package com.tordabex.name.domain.model

import com.tordabex.name.data.ProfileSex

data class BodyChange(
    val sex: ProfileSex,
    val birthYear: Int?,
    val weightKg: Double?,
    val heightCm: Double?
)
