/*
 * Shows the current step's name above a step counter. The name follows currentStep.value, while
 * the counter uses currentStepIndex and totalSteps from the caller, so both must agree with the
 * step.
 */
package com.tordabex.name.screens.profilesetup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

@Composable
fun ProfileSetupWizardTopBarTitle(
    currentStepIndex: Int,
    totalSteps: Int,
    currentStep: MutableState<ProfileSetupStep>,
) {
    Column(verticalArrangement = Arrangement.Top) {
        Text(
            text = when (currentStep.value) {
                ProfileSetupStep.Intro -> "Добро пожаловать"
                ProfileSetupStep.Gender -> "Пол"
                ProfileSetupStep.BirthYear -> "Год рождения"
                ProfileSetupStep.Weight -> "Вес"
                ProfileSetupStep.Height -> "Рост"
                ProfileSetupStep.Goal -> "Цель"
                ProfileSetupStep.Activity -> "Активность"
                ProfileSetupStep.Class -> "Класс"
                ProfileSetupStep.Profile -> "Завершение"
            },
            color = PlayHealthColors.TextPrimary,
            maxLines = 1,
            style = PlayHealthTextStyles.H3,
        )
        Text(
            text = "Шаг ${currentStepIndex + 1} из $totalSteps",
            color = PlayHealthColors.TextSecondary,
            style = PlayHealthTextStyles.Caption,
        )
    }
}
