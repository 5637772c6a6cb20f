/*
 * When invoked with a composer, draws LinkRow if classId is 0 and DocumentLink for any other
 * value, passing the stored label and click handler; the Int argument is not used.
 */
package com.tordabex.name.screens.social

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags

class FriendsScreenLambda0(
    val label: String,
    val onClick: () -> Unit,
    val changed: Int,
    val `classId`: Int,
) : Function2<ComposerImpl, Int, Unit> {
  public override fun invoke(p0: ComposerImpl, p1: Int): Unit {
    when(classId) {
      0 -> {
        // Sets the low bit of the stored flags before they go through updateChangedFlags.
        val changedFlags = updateChangedFlags(changed or 1)
        LinkRow(label, onClick, p0, changedFlags)
      }
      else -> {
        val changedFlags = updateChangedFlags(changed or 1)
        DocumentLink(label, onClick, p0, changedFlags)
      }
    }
  }
}
