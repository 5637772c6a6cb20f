/*
 * Maps each AppTab ordinal to a case number from 1 to 5 in the order HOME, QUESTS, FRIENDS,
 * ACHIEVEMENTS, PROFILE. Any other tab keeps 0, and a constant missing at run time is skipped by
 * its NoSuchFieldError catch.
 */
package com.tordabex.name.navigation;

import com.tordabex.name.refresh.AppTab;

/** Ordinal table used by switches over [AppTab]. */
public abstract class TabBadges$WhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized from values(), so every ordinal indexes within range.
        int[] mapping = new int[AppTab.values().length];
        try {
            mapping[AppTab.HOME.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[AppTab.QUESTS.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[AppTab.FRIENDS.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[AppTab.ACHIEVEMENTS.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[AppTab.PROFILE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
