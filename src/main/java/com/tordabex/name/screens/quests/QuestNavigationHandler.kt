package com.tordabex.name.screens.quests

import com.tordabex.name.analytics.Analytics
import com.tordabex.name.domain.model.ItemRef
import com.tordabex.name.domain.model.QuestV2

/**
 * classId 0 takes a QuestV2, logs an open and opens it; classId 1 takes an ItemRef. Any other
 * argument type throws on the cast.
 */
private class QuestNavigationHandler : Function1<Any?, Unit> {
    private val classId: Int
    private val navigator: QuestNavigator

    /**
     * The model is not stored; only the navigator is kept.
     */
    constructor(model: QuestsViewModel, navigator: QuestNavigator) {
        classId = 0
        this.navigator = navigator
    }

    constructor(navigator: QuestNavigator) {
        classId = 1
        this.navigator = navigator
    }

    override fun invoke(ref: Any?) = when (classId) {
        0 -> {
            val quest = ref as QuestV2
            // Nothing is logged when no analytics delegate is set.
            Analytics.delegate?.logEvent(
                mapOf("template_id" to quest.templateId, "category" to quest.category.name),
                "ph_quest_open"
            )
            navigator.openQuest(quest.id)
        }
        else -> {
            val itemRef = ref as ItemRef
            // Only owned items with an item id are opened; other taps are ignored.
            val catalogId = itemRef.itemId.takeIf { itemRef.owned }
            catalogId?.let { navigator.openItem(it) }
            Unit
        }
    }
}
