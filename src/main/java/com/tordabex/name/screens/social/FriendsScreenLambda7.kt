/*
 * Holds an icon, label, selected state and click handler, and draws either ActionChip or
 * StepperButton with them when invoked with a composer. The low bit of the stored flags is set
 * before the call.
 */
package com.tordabex.name.screens.social

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.vector.ImageVector

import com.tordabex.name.screens.profilesetup.StepperButton

class FriendsScreenLambda7 private constructor (
    val icon: ImageVector,
    val label: String,
    val selected: Boolean,
    val onClick: () -> Unit,
    val changed: Int,
    val `classId`: Int,
) : Function2<ComposerImpl, Int, Unit> {
  /**
   * Both constructors take the same types, with label and icon swapped. A call that passes the
   * label first gets classId 0 (ActionChip), and one that passes the icon first gets classId 1
   * (StepperButton).
   */
  constructor(label: String, icon: ImageVector, selected: Boolean, onClick: () -> Unit, changed: Int): this(icon = icon, label = label, selected = selected, onClick = onClick, changed = changed, classId = 0)
  constructor(icon: ImageVector, label: String, selected: Boolean, onClick: () -> Unit, changed: Int): this(icon = icon, label = label, selected = selected, onClick = onClick, changed = changed, classId = 1)
  public override fun invoke(p0: ComposerImpl, p1: Int): Unit {
    when(classId) {
      0 -> {
        val changedFlags = updateChangedFlags(changed or 1)
        // Both targets take the flags and composer first, followed by icon, label, onClick and
        // selected.
        ActionChip(changedFlags, p0, icon, label, onClick, selected)
      }
      else -> {
        val changedFlags = updateChangedFlags(changed or 1)
        StepperButton(changedFlags, p0, icon, label, onClick, selected)
      }
    }
  }
}
