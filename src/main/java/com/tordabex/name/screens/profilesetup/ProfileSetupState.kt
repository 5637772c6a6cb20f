/*
 * Holds the profile setup screen's answers as one immutable value and lets Compose save and
 * restore it. The companion's Saver flattens the state into an eleven-element list in a fixed
 * order, and restore rebuilds it by reading those same positions.
 */
package com.tordabex.name.screens.profilesetup

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver

import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.AvatarGender
import com.tordabex.name.data.ProfileSex

/**
 * State of the profile setup screen.
 */
data class ProfileSetupState(
  val gender: ProfileSex,
  /** True once the user has explicitly chosen a gender (not just shown the default). */
  val genderAnswered: Boolean,
  /** Avatar appearance gender, independent of biological fitness gender. */
  val avatarGender: AvatarGender?,
  val birthYear: Int?,
  val weightKg: Double?,
  val heightCm: Double?,
  val goal: FitnessGoal?,
  val activityLevel: ActivityLevel?,
  val avatarClass: AvatarClass,
  val nickname: String,
  val about: String,
) {
  /**
   * Save and restore share positions 0 to 10, so any added or reordered field must change both
   * lambdas together. Nullable values come back through as? casts, which yield null for a null
   * entry. Enums travel by name, so renaming a constant makes valueOf throw when older saved state
   * is restored.
   */
  companion object {
    /** Saver that stores every field, enums by name. */
    @JvmField
    val Saver: Saver<ProfileSetupState, Any> =
      listSaver<ProfileSetupState, Any?>(
        save = {
          listOf(
            it.gender.name,
            it.genderAnswered,
            it.avatarGender?.name,
            it.birthYear,
            it.weightKg,
            it.heightCm,
            it.goal?.name,
            it.activityLevel?.name,
            it.avatarClass.name,
            it.nickname,
            it.about,
          )
        },
        restore = { saved ->
          ProfileSetupState(
            gender = ProfileSex.valueOf(saved[0] as String),
            genderAnswered = saved[1] as Boolean,
            avatarGender = (saved[2] as? String)?.let { AvatarGender.valueOf(it) },
            birthYear = saved[3] as? Int,
            weightKg = saved[4] as? Double,
            heightCm = saved[5] as? Double,
            goal = (saved[6] as? String)?.let { FitnessGoal.valueOf(it) },
            activityLevel = (saved[7] as? String)?.let { ActivityLevel.valueOf(it) },
            avatarClass = AvatarClass.valueOf(saved[8] as String),
            nickname = saved[9] as String,
            about = saved[10] as String,
          )
        },
      )
  }
}
