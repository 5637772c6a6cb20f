/*
 * Bundles the navigation callbacks that quest screens use and turns each CTA target into a call to
 * one of them, passing along the target's own fields.
 */
package com.tordabex.name.screens.quests

/**
 * Набор переходов, доступных экранам квестов.
 */
data class QuestNavigator(
val openQuest: (String) -> Unit,
val openRecord: (types: String?, questId: String) -> Unit,
val openProfileEdit: () -> Unit,
val openClassPicker: () -> Unit,
val openAchievements: () -> Unit,
val openEvent: (eventId: String) -> Unit,
val openStore: (url: String) -> Unit,
val openJournal: (String) -> Unit,
val openHistory: () -> Unit,
val openItem: (String) -> Unit,
val back: () -> Unit,
) {
/**
 * Выполняет переход для CTA-цели квеста. [QuestCtaTarget.Claim] здесь ничего не делает.
 */
fun go(target: QuestCtaTarget) = when (target) {
        is QuestCtaTarget.RecordActivity -> openRecord(target.types, target.questId)
        // Targets without data, such as ProfileEdit, ClassPicker and Achievements, are matched as
        // single objects, not with is-checks.
        QuestCtaTarget.ProfileEdit -> openProfileEdit()
        QuestCtaTarget.ClassPicker -> openClassPicker()
        QuestCtaTarget.Achievements -> openAchievements()
        is QuestCtaTarget.Store -> openStore(target.url)
        is QuestCtaTarget.Event -> openEvent(target.eventId)
        QuestCtaTarget.Claim -> Unit
    }
}
