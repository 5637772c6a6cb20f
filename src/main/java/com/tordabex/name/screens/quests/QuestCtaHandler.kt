package com.tordabex.name.screens.quests

import com.tordabex.name.analytics.Analytics
import com.tordabex.name.domain.model.QuestV2

private class QuestCtaHandler(
    private val model: QuestsViewModel,
    private val navigator: QuestNavigator
) : Function2<QuestV2, QuestCtaTarget, Unit> {
    override fun invoke(quest: QuestV2, target: QuestCtaTarget) {
        // Logged before routing, with "NONE" when the quest has no cta.
        Analytics.delegate?.logEvent(mapOf("action" to (quest.cta?.action ?: "NONE"), "template_id" to quest.templateId), "ph_quest_cta")
        when (target) {
            // Only Claim goes to the view model; every other target goes to the navigator.
            QuestCtaTarget.Claim -> model.claim(quest)
            else -> navigator.go(target)
        }
    }
}
