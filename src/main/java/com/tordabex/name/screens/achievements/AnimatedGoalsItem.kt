/*
 * Shows the daily goals card in its grid cell with a fade only, and no slide. The fade starts 300
 * ms after the shared visibility flag turns true. The cell is the header of the locked section of
 * the achievements grid.
 */
package com.tordabex.name.screens.achievements

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import com.tordabex.name.screens.DailyGoalsCardContent

@Suppress("KotlinFunctionStyle")
class AnimatedGoalsItem(val totalCount: Int, val unlockedCount: Int, val contentVisible: MutableState<Boolean>) : Function3<LazyGridItemScopeImpl, ComposerImpl, Int, Unit> {
  override fun invoke(itemScope: LazyGridItemScopeImpl, composer: ComposerImpl, changed: Int) {
    // Skip recomposition when nothing changed
    if ((changed and 0x11) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // Visibility is read from the shared state on each pass, so this cell fades in once
      // showContentAfterDelay sets the flag. The goals card content gets both counts.
      AnimatedVisibility(contentVisible.value, null, fadeIn(animationSpec = tween(durationMillis = 300, delayMillis = 300)), null, null, ThreadMap_jvmKt.composableLambda(composer, 2030736984, DailyGoalsCardContent(totalCount, unlockedCount, 1)), composer, 196992, 26)
    }
  }
}
