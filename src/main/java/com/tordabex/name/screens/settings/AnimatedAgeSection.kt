/*
 * Draws one of two animated lazy-list items for a user, picked by kind. Each branch reads
 * contentVisible and passes it to AnimatedVisibility, so the content appears once that state turns
 * true. The two branches differ only in the start delay of their 300 ms fade and 400 ms slide
 * specs, in their remembered offset lambda and in the selector given to preview.
 */
package com.tordabex.name.screens.settings

import androidx.compose.animation.AnimatedContentKt
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.unit.IntOffset
import androidx.work.`NetworkType$EnumUnboxingLocalUtility`
import com.tordabex.name.data.User
import com.tordabex.name.screens.dashboard.preview
import com.tordabex.name.screens.profilesetup.StepClassLambda

// kind 0 is the profile edit item, any other value the character stats item
class AnimatedAgeSection(private val contentVisible: MutableState<Boolean>, private val user: User, private val kind: Int) : (LazyItemScopeImpl, ComposerImpl, Int) -> Unit {
  override fun invoke(itemScope: LazyItemScopeImpl, composer: ComposerImpl, changed: Int) {
    when (kind) {
      0 -> {
        // With changed 16, 16 and 17 is 16, so if the composer is also skipping nothing is
        // redrawn; a value such as 17 or 0 runs the body.
        if ((changed and 17) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          val isVisible = contentVisible.value
          // The fade runs from 150 ms to 450 ms after the item becomes visible, and the slide from
          // 150 ms to 550 ms.
          val enterTransition = fadeIn(animationSpec = tween(durationMillis = 300, delayMillis = 150))
          val slideSpec = tween<IntOffset>(durationMillis = 400, delayMillis = 150)
          composer.startReplaceableGroup(734493291)
          var offset = composer.rememberedValue()
          // Composer.Empty marks a slot not yet filled, so the offset lambda is built once and the
          // same instance is handed back on later recompositions.
          if (offset === Composer.Empty) {
            offset = StepClassLambda(20)
            composer.updateRememberedValue(offset)
          }
          AnimatedContentKt.AnimatedVisibility(isVisible, null, `NetworkType$EnumUnboxingLocalUtility`.m(composer, false, slideSpec, offset as Function1<*, *>, enterTransition), null, null, ThreadMap_jvmKt.composableLambda(composer, -1248077443, preview(user, 1)), composer, 196992, 26)
        }
      }
      else -> {
        if ((changed and 17) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          val isVisible = contentVisible.value
          // This branch has a shorter 100 ms delay than the other branch, so the fade ends at 400
          // ms and the slide at 500 ms.
          val enterTransition = fadeIn(animationSpec = tween(durationMillis = 300, delayMillis = 100))
          val slideSpec = tween<IntOffset>(durationMillis = 400, delayMillis = 100)
          composer.startReplaceableGroup(-1154340204)
          var offset = composer.rememberedValue()
          if (offset === Composer.Empty) {
            offset = SettingsScreenLambda(5)
            composer.updateRememberedValue(offset)
          }
          AnimatedContentKt.AnimatedVisibility(isVisible, null, `NetworkType$EnumUnboxingLocalUtility`.m(composer, false, slideSpec, offset as Function1<*, *>, enterTransition), null, null, ThreadMap_jvmKt.composableLambda(composer, -940573265, preview(user, 2)), composer, 196992, 26)
        }
      }
    }
  }
}
