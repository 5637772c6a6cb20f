/*
 * Draws the wizard screen around whichever step is current: a gradient backdrop, a top bar holding
 * the step title and back button, a progress bar, then the step body. currentStep is the one piece
 * of shared mutable state. The body animates on its value, so any write to it from the answer or
 * back actions cross-fades to the new step. The caller computes currentStepIndex, totalSteps and
 * progress, and this composable only renders them. It passes state, isSaving and onComplete
 * straight through to the step content.
 */
package com.tordabex.name.screens.profilesetup

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import com.tordabex.name.ui.theme.PlayHealthColors

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileSetupWizardContent(
    currentStepIndex: Int,
    totalSteps: Int,
    progress: State<Float>,
    currentStep: MutableState<ProfileSetupStep>,
    isSaving: Boolean,
    onExit: () -> Unit,
    state: MutableState<ProfileSetupState>,
    onComplete: (ProfileSetupState) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        PlayHealthColors.DarkTech,
                        PlayHealthColors.DarkTech.copy(alpha = 0.95f),
                        PlayHealthColors.ElectricBlue.copy(alpha = 0.05f),
                    ),
                ),
            ),
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The bar's container is transparent so the gradient of the enclosing Box shows
            // through behind the title and back button.
            TopAppBar(
                title = {
                    ProfileSetupWizardTopBarTitle(
                        currentStepIndex = currentStepIndex,
                        totalSteps = totalSteps,
                        currentStep = currentStep,
                    )
                },
                navigationIcon = {
                    ProfileSetupWizardBackButton(
                        currentStep = currentStep,
                        isSaving = isSaving,
                        onExit = onExit,
                    )
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
            )

            // progress is read inside the lambda, so its value is fetched when the indicator calls
            // the lambda rather than when this composable runs.
            LinearProgressIndicator(
                progress = { progress.value },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .height(6.dp)
                    .clip(RoundedCornerShape(3.dp)),
                color = PlayHealthColors.ElectricBlue,
                trackColor = PlayHealthColors.Border,
                strokeCap = StrokeCap.Round,
            )

            Spacer(Modifier.height(16.dp))

            // weight(1f) lets the step body take all the height left below the bar and spacer. The
            // content lambda uses its own step parameter rather than currentStep.value, so during
            // a cross-fade the outgoing content keeps showing the step it was created for.
            AnimatedContent(
                targetState = currentStep.value,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                transitionSpec = {
                    fadeIn() togetherWith fadeOut()
                },
                label = "stepTransition",
            ) { step ->
                ProfileSetupWizardStepContent(
                    step,
                    currentStep,
                    state,
                    isSaving,
                    onComplete,
                )
            }
        }
    }
}
