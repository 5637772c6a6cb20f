/*
 * Draws one achievement cell of the lazy grid and animates it in with a fade and a slide when the
 * shared visibility flag becomes true. The cell finds its achievement by index in the list it was
 * given. baseDelay tells the two sections apart, and the card content gets baseDelay as its
 * section, so timing and group keys follow the same split.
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

@Suppress("KotlinFunctionStyle")
class AchievementGridItem(val items: List<Achievement>, val contentVisible: MutableState<Boolean>, val onAchievementClick: (Achievement) -> Unit, val baseDelay: Int) : Function4<LazyGridItemScopeImpl, Int, ComposerImpl, Int, Unit> {
  override fun invoke(itemScope: LazyGridItemScopeImpl, index: Int, composer: ComposerImpl, changed: Int) {
    var dirty = changed
    // The caller gave no stability bits for itemScope, so it is compared here: 4 means it changed
    // and 2 means it did not.
    if ((changed and 0xe) == 0) {
      dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
    }
    // The same check for index, using bits 0x70: 32 means it changed and 16 means it did not.
    if ((changed and 0x70) == 0) {
      dirty = dirty or (if (composer.changed(index)) 32 else 16)
    }
    // The cell is skipped only when the masked flags show both parameters unchanged and the
    // composer allows skipping.
    if ((dirty and 0x2db) == 146 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // A baseDelay of 0 means the unlocked section, and any other value means the locked one.
      val unlockedSection = baseDelay == 0
      val item = items[index]
      composer.startReplaceableGroup(if (unlockedSection) 161696529 else 162773841)
      val visible = contentVisible.value
      // Entry is staggered by index; the locked section starts later
      val delay = index * 30 + (if (unlockedSection) 200 else 350)
      // For index 3 the delay is 3*30+200 = 290 ms when unlocked and 3*30+350 = 440 ms when
      // locked. The fade and the slide share this delay, but the slide runs 100 ms longer.
      val fade = fadeIn(animationSpec = tween(durationMillis = 300, delayMillis = delay))
      val slideSpec: TweenSpec<IntOffset> = tween(durationMillis = 400, delayMillis = delay)
      composer.startReplaceableGroup(if (unlockedSection) 1113600291 else 1113635043)
      var initialOffset = composer.rememberedValue()
      // HalfValue is stored only on first composition and reused afterwards, so the offset
      // function keeps the same identity.
      if (initialOffset === Composer.Empty) {
        initialOffset = HalfValue
        composer.updateRememberedValue(initialOffset)
      }
      // The card is built with baseDelay as its section, so its group key follows the same
      // unlocked and locked split.
      AnimatedVisibility(visible, null, `NetworkType$EnumUnboxingLocalUtility`.m(composer, false, slideSpec, initialOffset as (Int) -> Int, fade), null, null, ThreadMap_jvmKt.composableLambda(composer, if (unlockedSection) -2097353042 else -245038377, AchievementCardVisibilityContent(baseDelay, item, onAchievementClick)), composer, 196608, 26)
      composer.end(false)
    }
  }
}
