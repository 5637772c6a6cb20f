/*
 * Shows the achievements stats card in its grid cell with a fade and a slide, both delayed 100 ms,
 * which is the earliest start of the animated cells. The slide's initial offset comes from a
 * function stored in the composition, and the card itself is drawn by
 * AnimatedStatsVisibilityContent.
 */
package com.tordabex.name.screens.achievements

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.unit.IntOffset
import androidx.work.`NetworkType$EnumUnboxingLocalUtility`
import com.tordabex.name.screens.DailyProgressScreenLambda2

@Suppress("KotlinFunctionStyle")
class AnimatedStatsItem(val contentVisible: MutableState<Boolean>, val unlockedCount: Int, val totalCount: Int, val totalXpFromAchievements: Int) : Function3<LazyGridItemScopeImpl, ComposerImpl, Int, Unit> {
  override fun invoke(itemScope: LazyGridItemScopeImpl, composer: ComposerImpl, changed: Int) {
    // Skip recomposition when nothing changed
    if ((changed and 0x11) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      val visible = contentVisible.value
      // With 100 ms this cell appears before the unlocked cells (200 ms and up) and the goals
      // header (300 ms).
      val fade = fadeIn(animationSpec = tween(durationMillis = 300, delayMillis = 100))
      val slideSpec: TweenSpec<IntOffset> = tween(durationMillis = 400, delayMillis = 100)
      composer.startReplaceableGroup(1113566019)
      var initialOffset = composer.rememberedValue()
      // The offset function is created only on first composition, so later passes hand the same
      // instance to the slide.
      if (initialOffset === Composer.Empty) {
        initialOffset = DailyProgressScreenLambda2(13)
        composer.updateRememberedValue(initialOffset)
      }
      // The three counts are captured into the content block, so they reach the card unchanged
      // when the animation draws it.
      AnimatedVisibility(visible, null, `NetworkType$EnumUnboxingLocalUtility`.m(composer, false, slideSpec, initialOffset as (Int) -> Int, fade), null, null, ThreadMap_jvmKt.composableLambda(composer, 903795731, AnimatedStatsVisibilityContent(unlockedCount, totalCount, totalXpFromAchievements)), composer, 196992, 26)
    }
  }
}
