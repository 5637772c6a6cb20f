package com.tordabex.name.rewards

/** Refreshes achievements, then quests, without forcing a reload. */
class FirstRewardsLoad(private val model: RewardOverlayViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        // Sequential: if achievements throws, quests are not refreshed.
        model.achievements.refreshAchievements(false)
        model.quests.refreshQuests(false)
    }
}
