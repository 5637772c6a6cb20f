/*
 * Two classes each capture the arguments of one composable call, one for IconToggle and one for
 * PlayHealthSecondaryButton, and replay that call when invoked with a Composer. Neither keeps
 * other state; their read-only fields are passed back unchanged in declaration order.
 */
package com.tordabex.name.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

private class IconToggleLambda(
  private val `$checked`: Boolean,
  private val `$onCheckedChange`: (Boolean) -> Unit,
  private val `$modifier`: Modifier,
  private val `$checkedIcon`: Painter,
  private val `$uncheckedIcon`: Painter,
  private val `$colors`: IconToggleColors,
  private val `$enabled`: Boolean,
  private val `$$changed`: Int,
) : Function2<Composer, Int, Unit> {
  override operator fun invoke(`$composer`: Composer, `$changed`: Int) {
    // Arguments go back by position, so field order must match IconToggle's parameters; swapping
    // the two Painter or the two Boolean fields would still compile.
    IconToggle(
        `$checked`,
        `$onCheckedChange`,
        `$modifier`,
        `$checkedIcon`,
        `$uncheckedIcon`,
        `$colors`,
        `$enabled`,
        `$composer`,
        updateChangedFlags(`$$changed` or 0b0001),
    )
  }
}

private class PlayHealthSecondaryButtonLambda(
  private val `$text`: String,
  private val `$onClick`: () -> Unit,
  private val `$modifier`: Modifier,
  private val `$icon`: ImageVector,
  private val `$iconPosition`: IconPosition,
  private val `$enabled`: Boolean,
  private val `$loading`: Boolean,
  private val `$$changed`: Int,
) : Function2<Composer, Int, Unit> {
  override operator fun invoke(`$composer`: Composer, `$changed`: Int) {
    // As with IconToggle, the captured `$$changed` with bit 0 set is what goes through
    // updateChangedFlags, not the `$changed` given to invoke.
    PlayHealthSecondaryButton(
        `$text`,
        `$onClick`,
        `$modifier`,
        `$icon`,
        `$iconPosition`,
        `$enabled`,
        `$loading`,
        `$composer`,
        updateChangedFlags(`$$changed` or 0b0001),
    )
  }
}
