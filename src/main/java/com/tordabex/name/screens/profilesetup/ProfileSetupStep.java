/*
 * Nine ordered wizard steps from Intro to Profile. getEntries returns them in declaration order,
 * so reordering the constants reorders the flow.
 */
package com.tordabex.name.screens.profilesetup;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ProfileSetupStep {
    Intro,
    Gender,
    BirthYear,
    Weight,
    Height,
    Goal,
    Activity,
    Class,
    Profile;

    private static final EnumEntries<ProfileSetupStep> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ProfileSetupStep> getEntries() {
        return entries;
    }
}
