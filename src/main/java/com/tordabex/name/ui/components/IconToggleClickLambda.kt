package com.tordabex.name.ui.components

private class IconToggleClickLambda(
  private val `$onCheckedChange`: (Boolean) -> Unit,
  private val `$checked`: Boolean,
) : Function0<Unit> {
  override operator fun invoke() {
    // Reports the opposite of the current state. The caller owns checked and must pass the new
    // value back in.
    `$onCheckedChange`(!`$checked`)
  }
}
