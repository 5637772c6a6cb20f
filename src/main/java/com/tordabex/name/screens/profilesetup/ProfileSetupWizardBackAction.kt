package com.tordabex.name.screens.profilesetup

import androidx.compose.runtime.MutableState
import kotlin.collections.getOrNull

// Goes back one step, or leaves the wizard from the first step; ignored while saving.
fun ProfileSetupWizardBackAction(
    currentStep: MutableState<ProfileSetupStep>,
    isSaving: Boolean,
    onExit: () -> Unit,
): () -> Unit = {
    if (!isSaving) {
        // Indexes STEPS by enum ordinal, so STEPS must follow declaration order; index -1 returns
        // null and exits.
        val prev = WizardFlow.STEPS.getOrNull(currentStep.value.ordinal - 1)
        if (prev != null) currentStep.value = prev else onExit()
    }
}
