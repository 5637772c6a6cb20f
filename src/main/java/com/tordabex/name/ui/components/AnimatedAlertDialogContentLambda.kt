package com.tordabex.name.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class AnimatedAlertDialogContentLambda(
  private val `$modifier`: Modifier,
  private val `$icon`: @Composable (() -> Unit)?,
  private val `$title`: @Composable (() -> Unit)?,
  private val `$text`: @Composable (() -> Unit)?,
  private val `$dismissButton`: @Composable (() -> Unit)?,
  private val `$confirmButton`: @Composable () -> Unit,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
  override operator fun invoke(
    `$this$AnimatedVisibility`: AnimatedVisibilityScope,
    `$composer`: Composer,
    `$changed`: Int,
  ) {
    val containerShape = MaterialTheme.shapes.extraLarge
    Surface(
        modifier = `$modifier`,
        shape = containerShape,
        color = MaterialTheme.colorScheme.surface,
        tonalElevation = 6.dp,
    ) {
      Column {
        // The icon, when given, is centered above the title and text.
        if (`$icon` != null) {
          Box(Modifier.align(Alignment.CenterHorizontally)) {
            `$icon`.invoke()
          }
        }
        if (`$title` != null) {
          ProvideTextStyle(MaterialTheme.typography.headlineSmall) {
            // The title lines up with the icon: centered under it, or at the start when there is
            // no icon.
            Box(
                Modifier.align(
                    if (`$icon` == null) Alignment.Start else Alignment.CenterHorizontally),
            ) { `$title`.invoke() }
          }
        }
        if (`$text` != null) {
          ProvideTextStyle(MaterialTheme.typography.bodyMedium) {
            // Weight with fill = false lets long text shrink into the space left so the button row
            // stays on screen. Short text is not stretched.
            Box(Modifier.weight(weight = 1.0f, fill = false)) {
              `$text`.invoke()
            }
          }
        }
        // Buttons sit at the end. The dismiss button, when given, comes before confirm, so confirm
        // is always last.
        Row(Modifier.align(Alignment.End)) {
          if (`$dismissButton` != null) {
            `$dismissButton`.invoke()
          }
          `$confirmButton`.invoke()
        }
      }
    }
  }
}
