/*
 * Builds composable slots for a BodyConfirm: the title uses the primary colour with H3 style, and
 * the text uses the secondary colour with Body style.
 */
package com.tordabex.name.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

internal fun confirmTitle(confirm: BodyConfirm): @Composable () -> Unit = {
    Text(confirm.title, color = PlayHealthColors.TextPrimary, style = PlayHealthTextStyles.H3)
}

internal fun confirmText(confirm: BodyConfirm): @Composable () -> Unit = {
    Text(confirm.text, color = PlayHealthColors.TextSecondary, style = PlayHealthTextStyles.Body)
}
