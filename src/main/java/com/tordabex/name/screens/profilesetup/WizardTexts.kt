/*
 * Holds fixed data for the profile setup wizard: gender choices paired with emoji, intro feature
 * lines as emoji-to-text pairs, and the rule that picks which avatar gender to use.
 */
package com.tordabex.name.screens.profilesetup

import com.tordabex.name.data.AvatarGender
import com.tordabex.name.data.ProfileSex

object WizardTexts {

    data class GenderOption(
        val sex: ProfileSex,
        val emoji: String,
    )

    val GENDER_OPTIONS: List<GenderOption> = listOf(
        GenderOption(ProfileSex.MALE, "👨"),
        GenderOption(ProfileSex.FEMALE, "👩"),
        GenderOption(ProfileSex.UNSPECIFIED, "🧑"),
    )

    val INTRO_FEATURES: List<Pair<String, String>> = listOf(
        "📊" to "Нагрузка с\u00A0учётом твоих параметров",
        "⚔️" to "Уникальный класс персонажа",
        "🔒" to "Параметры видны только тебе",
    )

    // Явно выбранный аватар важнее; иначе берётся из указанного пола, если он задан.
    fun avatarGender(state: ProfileSetupState, current: AvatarGender): AvatarGender {
        state.avatarGender?.let { return it }
        /**
         * The stored gender only counts once genderAnswered is true; before that it is treated as
         * absent.
         */
        val sex = if (state.genderAnswered) state.gender else null
        val mappedGender = when (sex) {
            ProfileSex.MALE -> AvatarGender.MALE
            ProfileSex.FEMALE -> AvatarGender.FEMALE
            ProfileSex.UNSPECIFIED -> null
            null -> null
        }
        /**
         * An unspecified or missing answer keeps the caller's current value: an answered FEMALE
         * gives FEMALE, while UNSPECIFIED returns current unchanged.
         */
        return mappedGender ?: current
    }
}
