/*
 * Holds every argument of one AnimatedAlertDialog call so the call can be replayed later: invoking
 * it with a Composer passes the stored values back to AnimatedAlertDialog in the same order,
 * together with that Composer.
 */
package com.tordabex.name.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties

private class AnimatedAlertDialogLambda0(
  private val `$visible`: Boolean,
  private val `$onDismissRequest`: () -> Unit,
  private val `$modifier`: Modifier,
  private val `$icon`: @Composable (() -> Unit)?,
  private val `$title`: @Composable (() -> Unit)?,
  private val `$text`: @Composable (() -> Unit)?,
  private val `$confirmButton`: @Composable () -> Unit,
  private val `$dismissButton`: @Composable (() -> Unit)?,
  private val `$properties`: DialogProperties,
  private val `$$changed`: Int,
) : Function2<Composer, Int, Unit> {
  override operator fun invoke(`$composer`: Composer, `$changed`: Int) {
    // The flags passed on are the captured `$$changed` with its lowest bit set, run through
    // updateChangedFlags; the `$changed` argument given to invoke does not enter them.
    AnimatedAlertDialog(
        `$visible`,
        `$onDismissRequest`,
        `$modifier`,
        `$icon`,
        `$title`,
        `$text`,
        `$confirmButton`,
        `$dismissButton`,
        `$properties`,
        `$composer`,
        updateChangedFlags(`$$changed` or 0b0001))
  }
}
