/*
 * Renders the screen for one wizard step and turns its callbacks into answers. Each step reads its
 * current value from state.value, so revisiting a step shows the stored answer. Each answer hands
 * isSaving, onComplete, currentStep, state, the step and a ProfileSetupState transform to
 * answerStep. Intro and Profile pass the identity transform through
 * ProfileSetupWizardAnswerAction. The other steps copy in the picked value directly or through the
 * withBirthYear, withWeight and withHeight helpers.
 */
package com.tordabex.name.screens.profilesetup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.tordabex.name.data.Avatar
import com.tordabex.name.data.AvatarGender

@Composable
fun ProfileSetupWizardStepContent(
    step: ProfileSetupStep,
    currentStep: MutableState<ProfileSetupStep>,
    state: MutableState<ProfileSetupState>,
    isSaving: Boolean,
    onComplete: (ProfileSetupState) -> Unit,
) {
    when (step) {
        ProfileSetupStep.Intro -> {
            // Intro has nothing to record, so its start button answers with the state left
            // unchanged.
            val onStart = ProfileSetupWizardAnswerAction(state, currentStep, step, isSaving, onComplete)
            StepIntro(onStart)
        }

        ProfileSetupStep.Gender -> {
            // Only gender is gated by an answered flag: until the user picks, null is shown so no
            // option looks preselected, whatever value the gender field holds.
            val gender = if (state.value.genderAnswered) state.value.gender else null
            StepGender(gender) { sex ->
                answerStep(isSaving, onComplete, currentStep, state, step) {
                    it.copy(gender = sex, genderAnswered = true)
                }
            }
        }

        ProfileSetupStep.BirthYear -> {
            val birthYear = state.value.birthYear
            StepBirthYear(birthYear) { year ->
                answerStep(isSaving, onComplete, currentStep, state, step, withBirthYear(year))
            }
        }

        ProfileSetupStep.Weight -> {
            val weightKg = state.value.weightKg
            StepWeight(weightKg) { weight ->
                answerStep(isSaving, onComplete, currentStep, state, step, withWeight(weight))
            }
        }

        ProfileSetupStep.Height -> {
            val heightCm = state.value.heightCm
            StepHeight(heightCm) { height ->
                answerStep(isSaving, onComplete, currentStep, state, step, withHeight(height))
            }
        }

        ProfileSetupStep.Goal -> {
            val goal = state.value.goal
            StepGoal(goal) { picked ->
                answerStep(isSaving, onComplete, currentStep, state, step) {
                    it.copy(goal = picked)
                }
            }
        }

        ProfileSetupStep.Activity -> {
            val activityLevel = state.value.activityLevel
            StepActivity(activityLevel) { picked ->
                answerStep(isSaving, onComplete, currentStep, state, step) {
                    it.copy(activityLevel = picked)
                }
            }
        }

        ProfileSetupStep.Class -> {
            val selectedClass = state.value.avatarClass
            // The class preview uses the gender that WizardTexts.avatarGender derives from the
            // form, with AvatarGender.MALE as its second argument.
            val previewAvatarGender = WizardTexts.avatarGender(state.value, AvatarGender.MALE)
            StepClass(
                selectedClass,
                previewAvatarGender,
                // Picking a class only updates the preview; the step is answered separately.
                { picked -> state.value = state.value.copy(avatarClass = picked) },
                { picked ->
                    answerStep(isSaving, onComplete, currentStep, state, step) {
                        it.copy(avatarClass = picked)
                    }
                },
            )
        }

        ProfileSetupStep.Profile -> {
            val form = state.value
            val gender = WizardTexts.avatarGender(form, AvatarGender.MALE)
            val avatarClass = form.avatarClass
            // The final step previews an Avatar assembled from the stored class and the same
            // gender derivation as the class step, so both previews agree.
            val previewAvatar = Avatar(
                `class` = avatarClass,
                gender = gender,
            )
            val onDone = ProfileSetupWizardAnswerAction(state, currentStep, step, isSaving, onComplete)
            StepProfile(previewAvatar, isSaving, onDone)
        }
    }
}
