/*
 * Renders one of two lazy-list items that show an AddActivityScreenSection bound to the age, sex
 * and showSexDropdown states, wrapped in AnimatedVisibility driven by contentVisible. Both
 * branches build a fade and a slide spec with the same durations but different delays. Each
 * remembers an offset lambda once per slot and passes selector 3 or 2 to the section.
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
import com.tordabex.name.data.ProfileSex
import com.tordabex.name.screens.AddActivityScreenSection
import com.tordabex.name.screens.profilesetup.StepClassLambda

// kind 0 is the profile edit item, any other value the avatar selection item
class PlayHealthProfileEditItem4(private val contentVisible: MutableState<Boolean>, private val age: MutableState<String>, private val sex: MutableState<ProfileSex>, private val showSexDropdown: MutableState<Boolean>, private val kind: Int) : (LazyItemScopeImpl, ComposerImpl, Int) -> Unit {
  override fun invoke(itemScope: LazyItemScopeImpl, composer: ComposerImpl, changed: Int) {
    when (kind) {
      0 -> {
        // The body is skipped only when changed and 17 equals 16 and the composer allows skipping;
        // otherwise both specs and the section are rebuilt.
        if ((changed and 17) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          val isVisible = contentVisible.value
          // A 200 ms delay places this item after the one in AnimatedAgeSection that waits 150 ms:
          // the fade ends at 500 ms and the slide at 600 ms.
          val enterTransition = fadeIn(animationSpec = tween(durationMillis = 300, delayMillis = 200))
          val slideSpec = tween<IntOffset>(durationMillis = 400, delayMillis = 200)
          composer.startReplaceableGroup(734531883)
          var offset = composer.rememberedValue()
          // This slot is filled only on its first composition, so StepClassLambda(23) keeps one
          // instance across recompositions.
          if (offset === Composer.Empty) {
            offset = StepClassLambda(23)
            composer.updateRememberedValue(offset)
          }
          AnimatedContentKt.AnimatedVisibility(isVisible, null, `NetworkType$EnumUnboxingLocalUtility`.m(composer, false, slideSpec, offset as Function1<*, *>, enterTransition), null, null, ThreadMap_jvmKt.composableLambda(composer, -475035492, AddActivityScreenSection(age, sex, showSexDropdown, 3)), composer, 196992, 26)
        }
      }
      else -> {
        if ((changed and 17) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          val isVisible = contentVisible.value
          // This branch starts after 100 ms, ending the fade at 400 ms and the slide at 500 ms.
          val enterTransition = fadeIn(animationSpec = tween(durationMillis = 300, delayMillis = 100))
          val slideSpec = tween<IntOffset>(durationMillis = 400, delayMillis = 100)
          composer.startReplaceableGroup(368432043)
          var offset = composer.rememberedValue()
          if (offset === Composer.Empty) {
            offset = StepClassLambda(14)
            composer.updateRememberedValue(offset)
          }
          // Same states as the other branch, but selector 2 is passed to AddActivityScreenSection.
          AnimatedContentKt.AnimatedVisibility(isVisible, null, `NetworkType$EnumUnboxingLocalUtility`.m(composer, false, slideSpec, offset as Function1<*, *>, enterTransition), null, null, ThreadMap_jvmKt.composableLambda(composer, -1523108543, AddActivityScreenSection(age, sex, showSexDropdown, 2)), composer, 196992, 26)
        }
      }
    }
  }
}
