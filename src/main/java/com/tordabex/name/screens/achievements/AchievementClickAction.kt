/*
 * Binds one achievement to the click callback, giving a card a no-argument action that reports
 * that achievement.
 */
package com.tordabex.name.screens.achievements

@Suppress("KotlinFunctionStyle")
class AchievementClickAction(val achievement: Achievement, val onAchievementClick: (Achievement) -> Unit) : Function0<Unit> {
    override fun invoke() {
        onAchievementClick(achievement)
      }
  }
