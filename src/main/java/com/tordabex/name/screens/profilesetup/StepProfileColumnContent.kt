/*
 * Lays out the closing part of the profile step inside a column: a full-width primary button that
 * calls onProfileComplete, an 8 dp gap, then a centered secondary caption saying weight, height
 * and class can be changed later in the profile.
 */
package com.tordabex.name.screens.profilesetup

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.tordabex.name.ui.components.PlayHealthPrimaryButton
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

@Composable
internal fun ColumnScope.StepProfileColumnContent(
    isSaving: Boolean,
    onProfileComplete: () -> Unit,
) {
    // The enabled flag is always the inverse of isSaving, so while saving the button gets
    // isLoading true and enabled false, and it shows its saving text.
    val isButtonEnabled: Boolean = !isSaving
    PlayHealthPrimaryButton(
        "Завершить настройку",
        onProfileComplete,
        Modifier.fillMaxWidth(),
        isLoading = isSaving,
        enabled = isButtonEnabled,
        loadingText = "Сохраняем…",
    )
    Spacer(Modifier.height(8.dp))
    Text(
        text = "Вес, рост и класс можно поменять позже в\u00A0профиле",
        color = PlayHealthColors.TextSecondary,
        textAlign = TextAlign.Center,
        style = PlayHealthTextStyles.Caption,
    )
}
