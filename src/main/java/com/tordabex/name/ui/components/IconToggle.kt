package com.tordabex.name.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/**
 * A two-state switch whose knob carries an icon: [checkedIcon] on the right when checked,
 * [uncheckedIcon] on the left otherwise. Track, icon tint and knob come from [colors]; a disabled
 * toggle is dimmed and ignores taps.
 */
@Composable
fun IconToggle(
  checked: Boolean,
  onCheckedChange: (Boolean) -> Unit,
  modifier: Modifier = Modifier,
  checkedIcon: Painter,
  uncheckedIcon: Painter,
  colors: IconToggleColors,
  enabled: Boolean = true,
) {
  val track by animateColorAsState(if (checked) colors.checkedTrackColor else colors.uncheckedTrackColor, label = "iconToggleTrack")
  val knobOffset by animateDpAsState(if (checked) 24.dp else 0.dp, label = "iconToggleKnob")
  // The icon shrinks and fades while the knob travels, and grows back at the other end.
  val scale by animateFloatAsState(if (knobOffset == 0.dp || knobOffset == 24.dp) 1f else 0.7f, label = "iconToggleScale")
  val alpha by animateFloatAsState(if (enabled) 1f else 0.5f, label = "iconToggleAlpha")
  Box(
      modifier = modifier
          .size(width = 56.dp, height = 32.dp)
          .alpha(alpha)
          .clip(CircleShape)
          .background(track)
          .toggleable(value = checked, enabled = enabled, role = Role.Switch) {
            // Reports the opposite of the current state. The caller owns checked and must pass the new
            // value back in.
            onCheckedChange(!checked)
          }
          .padding(2.dp),
      contentAlignment = Alignment.CenterStart,
  ) {
    Box(
        modifier = Modifier.offset(x = knobOffset).size(28.dp).clip(CircleShape).background(colors.knobColor),
        contentAlignment = Alignment.Center,
    ) {
      Icon(
          painter = if (checked) checkedIcon else uncheckedIcon,
          contentDescription = null,
          tint = if (checked) colors.checkedIconTint else colors.uncheckedIconTint,
          modifier = Modifier.size(18.dp).graphicsLayer {
            // The same factor on both axes keeps the icon's proportions while it scales and fades.
            scaleX = scale
            scaleY = scale
          },
      )
    }
  }
}
