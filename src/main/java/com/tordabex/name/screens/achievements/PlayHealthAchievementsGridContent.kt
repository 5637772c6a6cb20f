/*
 * Fills the achievements lazy grid in a fixed order: a top header, the stats card, the unlocked
 * section, the locked section and a footer. A section is added only if it has at least one
 * achievement, and its items keep the order of the input list. Every animated cell gets the same
 * visibility state, so they all start their entry animations from one flag.
 */
package com.tordabex.name.screens.achievements

import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.layout.`RootMeasurePolicy$measure$4`
import androidx.navigation.compose.`NavHostKt$NavHost$11`
import com.tordabex.name.screens.DailyProgressScreenLambda2
import com.tordabex.name.screens.LaunchScreenItem
import com.tordabex.name.screens.quests.QuestsScreenLambda8
import com.tordabex.name.screens.settings.AvatarSelectionItem

@Suppress("KotlinFunctionStyle")
class PlayHealthAchievementsGridContent(val achievements: List<Achievement>, val contentVisible: MutableState<Boolean>, val onShowDetails: () -> Unit, val unlockedCount: Int, val totalCount: Int, val totalXpFromAchievements: Int, val onAchievementClick: (Achievement) -> Unit) : Function1<LazyGridIntervalContent, Unit> {
    override fun invoke(`$this$LazyVerticalGrid`: LazyGridIntervalContent) {
      // The top header comes first and gets onShowDetails, the only place this callback is used
      // here.
      `$this$LazyVerticalGrid`.item(span = DailyProgressScreenLambda2(9), content = ComposableLambdaImpl(1109010626, LaunchScreenItem(1, contentVisible, onShowDetails), true))
      // The stats card always follows the header, whether or not any achievement is unlocked.
      `$this$LazyVerticalGrid`.item(span = DailyProgressScreenLambda2(10), content = ComposableLambdaImpl(1578895339, AnimatedStatsItem(contentVisible, unlockedCount, totalCount, totalXpFromAchievements), true))
      // Unlocked section, shown only when at least one achievement is unlocked
      if (achievements.any { achievement -> achievement.isUnlocked }) {
        `$this$LazyVerticalGrid`.item(span = DailyProgressScreenLambda2(11), content = ComposableLambdaImpl(425413191, AvatarSelectionItem(contentVisible, unlockedCount), true))
        // Filtering keeps the input order, so each cell finds its achievement by index in this
        // list and not in the full one.
        val unlockedAchievements = achievements.filter { achievement -> achievement.isUnlocked }
        // baseDelay 0 gives these cells the unlocked timing of 200 ms plus 30 ms per index.
        `$this$LazyVerticalGrid`.items(count = unlockedAchievements.size, key = `NavHostKt$NavHost$11`(QuestsScreenLambda8(2), 10, unlockedAchievements), contentType = `RootMeasurePolicy$measure$4`(8, unlockedAchievements), itemContent = ComposableLambdaImpl(1229287273, AchievementGridItem(unlockedAchievements, contentVisible, onAchievementClick, 0), true))
      }
      // Locked section, shown only when at least one achievement is still locked
      if (achievements.any { achievement -> !achievement.isUnlocked }) {
        // The goals card serves as the header of the locked section.
        `$this$LazyVerticalGrid`.item(span = DailyProgressScreenLambda2(7), content = ComposableLambdaImpl(1771756592, AnimatedGoalsItem(totalCount, unlockedCount, contentVisible), true))
        val lockedAchievements = achievements.filter { achievement -> !achievement.isUnlocked }
        // baseDelay 1 gives these cells the later locked timing of 350 ms plus 30 ms per index.
        `$this$LazyVerticalGrid`.items(count = lockedAchievements.size, key = `NavHostKt$NavHost$11`(QuestsScreenLambda8(1), 11, lockedAchievements), contentType = `RootMeasurePolicy$measure$4`(9, lockedAchievements), itemContent = ComposableLambdaImpl(1229287273, AchievementGridItem(lockedAchievements, contentVisible, onAchievementClick, 1), true))
      }
      // With 5 achievements of which 2 are unlocked, the grid holds 10 entries: the top header,
      // the stats card, one section header and 2 cells, one section header and 3 cells, and this
      // last item.
      `$this$LazyVerticalGrid`.item(span = DailyProgressScreenLambda2(8), content = `ComposableSingletons$PlayHealthAchievementsScreenKt`.lambda_1)
    }
  }
