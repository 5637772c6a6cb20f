package com.tordabex.name.screens.profilesetup

import androidx.compose.runtime.MutableState

// Answers the step without changing the form state.
fun ProfileSetupWizardAnswerAction(
    state: MutableState<ProfileSetupState>,
    currentStep: MutableState<ProfileSetupStep>,
    step: ProfileSetupStep,
    isSaving: Boolean,
    onComplete: (ProfileSetupState) -> Unit,
): () -> Unit = {
    answerStep(isSaving, onComplete, currentStep, state, step) { it }
}
