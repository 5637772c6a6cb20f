/*
 * One MutableTransitionState, set from visible on each composition, drives both the Dialog window
 * and the AnimatedVisibility inside it. The window exists while the dialog is shown or animating,
 * and AnimatedVisibility plays the enter and exit from that same state. The content is a Column in
 * a Surface. The icon and title are centred when an icon is given. The text can shrink. The
 * buttons sit at the end.
 */
package com.tordabex.name.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * An alert dialog that fades and scales in when [visible] turns true and out when it turns false;
 * the window stays until the exit animation ends. Icon, title, text and buttons are laid out as in
 * Material's AlertDialog.
 */
@Composable
fun AnimatedAlertDialog(
  visible: Boolean,
  onDismissRequest: () -> Unit,
  modifier: Modifier = Modifier,
  icon: @Composable (() -> Unit)? = null,
  title: @Composable (() -> Unit)? = null,
  text: @Composable (() -> Unit)? = null,
  confirmButton: @Composable () -> Unit,
  dismissButton: @Composable (() -> Unit)? = null,
  properties: DialogProperties = DialogProperties(),
) {
  // The state starts hidden, so a first composition with visible true still plays the enter
  // animation.
  val transitionState = remember { MutableTransitionState(false) }
  transitionState.updateTransitionVisible(visible)
  // On the way out, the target is false but currentState stays true until the exit animation ends,
  // so the window stays for the whole fade. For example, visible goes from true to false: target
  // false, current true, and the window is kept. After scaleOut finishes, both are false and the
  // Dialog leaves composition.
  if (transitionState.currentState || transitionState.targetState) {
    Dialog(onDismissRequest = onDismissRequest, properties = properties) {
      AnimatedVisibility(
          visibleState = transitionState,
          enter = fadeIn() + scaleIn(initialScale = 0.9f),
          exit = fadeOut() + scaleOut(targetScale = 0.9f),
      ) {
        val containerShape = MaterialTheme.shapes.extraLarge
        Surface(
            modifier = modifier,
            shape = containerShape,
            color = MaterialTheme.colorScheme.surface,
            tonalElevation = 6.dp,
        ) {
          Column {
            if (icon != null) {
              Box(Modifier.align(Alignment.CenterHorizontally)) {
                icon.invoke()
              }
            }
            if (title != null) {
              ProvideTextStyle(MaterialTheme.typography.headlineSmall) {
                // With no icon, the title is aligned to the start. With an icon, it is centred
                // under the icon.
                Box(
                    Modifier.align(
                        if (icon == null) Alignment.Start else Alignment.CenterHorizontally),
                ) { title.invoke() }
              }
            }
            if (text != null) {
              ProvideTextStyle(MaterialTheme.typography.bodyMedium) {
                // weight with fill false lets long text shrink within the dialog's height so the
                // button row stays visible, while short text takes no extra space.
                Box(Modifier.weight(weight = 1.0f, fill = false)) {
                  text.invoke()
                }
              }
            }
            // The dismiss button, when given, comes before the confirm button in a row aligned to
            // the end.
            Row(Modifier.align(Alignment.End)) {
              if (dismissButton != null) {
                dismissButton.invoke()
              }
              confirmButton.invoke()
            }
          }
        }
      }
    }
  }
}

/**
 * This is called on every composition. Setting the same target again does not change the
 * transition.
 */
private fun MutableTransitionState<Boolean>.updateTransitionVisible(visible: Boolean) {
  targetState = visible
}
