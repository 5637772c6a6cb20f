package com.tordabex.name.screens.profilesetup

// Copies of the form state with one answered field replaced.
internal fun withBirthYear(birthYear: Int): (ProfileSetupState) -> ProfileSetupState = { it.copy(birthYear = birthYear) }

/**
 * Each returns a transform rather than a state; units follow the field, kilograms here and
 * centimetres below.
 */
internal fun withWeight(weightKg: Double): (ProfileSetupState) -> ProfileSetupState = { it.copy(weightKg = weightKg) }

internal fun withHeight(heightCm: Double): (ProfileSetupState) -> ProfileSetupState = { it.copy(heightCm = heightCm) }
