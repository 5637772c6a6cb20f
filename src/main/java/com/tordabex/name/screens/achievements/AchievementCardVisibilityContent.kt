/*
 * Renders one achievement card inside an AnimatedVisibility slot and hands the card a click action
 * that is kept in the composition's remembered slot, so recompositions reuse the same instance.
 */
package com.tordabex.name.screens.achievements

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl

@Suppress("KotlinFunctionStyle")
class AchievementCardVisibilityContent(val section: Int, val achievement: Achievement, val onAchievementClick: (Achievement) -> Unit) : Function3<AnimatedVisibilityScope, ComposerImpl, Int, Unit> {
  override fun invoke(scope: AnimatedVisibilityScope, composer: ComposerImpl, changed: Int) {
    // The group key depends on the section: 0 selects one key and any other value selects the
    // other, so unlocked and locked cards get separate groups.
    composer.startReplaceableGroup(if (section == 0) 324410075 else 324444827)
    // Rebuild the click action only when the callback or the achievement changed
    val invalid = composer.changed(onAchievementClick) or composer.changed(achievement)
    var onClick = composer.rememberedValue()
    // On first composition the slot holds Composer.Empty, so an action is built even though
    // nothing has changed yet.
    if (invalid || onClick === Composer.Empty) {
      onClick = AchievementClickAction(achievement, onAchievementClick)
      composer.updateRememberedValue(onClick)
    }
    // Closes the group before the card is emitted, so only the remembered action lives inside it.
    composer.end(false)
    AchievementCard(achievement, onClick as () -> Unit, null, composer, 0)
  }
}
