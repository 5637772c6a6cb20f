/*
 * Kotlin no-argument callback that carries two navigation actions in one class, picked by classId
 * when invoke runs. Both actions go through the captured MainNavActions, and both return Unit so
 * Kotlin callers see a normal Unit-returning lambda.
 */
package com.tordabex.name.screens.quests;

import com.tordabex.name.navigation.MainNavActions;
import com.tordabex.name.refresh.AppTab;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class QuestNavigatorCallback implements Function0 {
    public final /* synthetic */ int classId;
    public final /* synthetic */ MainNavActions actions;

    public QuestNavigatorCallback(MainNavActions mainNavActions, int i) {
        this.classId = i;
        this.actions = mainNavActions;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only 0 selects the achievements tab. Every other id, not just 1, opens the
        // "quest_history" destination inside the profile tab.
        switch (this.classId) {
            case 0:
                AppTab appTab = AppTab.ACHIEVEMENTS;
                this.actions.selectTab(appTab);
                return Unit.INSTANCE;
            default:
                AppTab appTab2 = AppTab.PROFILE;
                this.actions.openInTab(appTab2, "quest_history");
                return Unit.INSTANCE;
        }
    }
}
