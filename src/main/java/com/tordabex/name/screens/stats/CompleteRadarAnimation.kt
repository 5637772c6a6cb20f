/*
 * Jumps the radar progress state straight to full, 1.
 */
package com.tordabex.name.screens.stats

import androidx.compose.runtime.MutableState

suspend fun completeRadarAnimation(animProgress: MutableState<Float>) {
    animProgress.value = 1f
}
