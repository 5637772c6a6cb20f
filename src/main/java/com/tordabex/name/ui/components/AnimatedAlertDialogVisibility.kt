package com.tordabex.name.ui.components

import androidx.compose.animation.core.MutableTransitionState

/**
 * Only the target changes. The transition animates from its current state toward the new value.
 */
private fun MutableTransitionState<Boolean>.updateTransitionVisible(visible: Boolean) {
  targetState = visible
}
