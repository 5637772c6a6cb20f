/*
 * Builds at class initialization a table indexed by AvatarClass ordinal that gives each listed
 * constant a branch number from 1 to 7, published through $EnumSwitchMapping$1. Its numbering
 * differs from AvatarUtils$WhenMappings: NOT_SELECTED maps to 1 here but to 7 there, and WARRIOR
 * to 2 rather than 1, so the two tables are not interchangeable.
 */
package com.tordabex.name.utils;

import com.tordabex.name.data.AvatarClass;
import com.tordabex.name.data.Stat;

// Maps enum ordinals to the branch indices used by the when expressions in UiUtils.
public abstract class UiUtilsKt$WhenMappings {
    public static final int[] $EnumSwitchMapping$1;

    static {
        int statCount = Stat.values().length;
        int[] statMapping = new int[statCount];

        try {
            statMapping[Stat.STRENGTH.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            statMapping[Stat.ENDURANCE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            statMapping[Stat.FLEXIBILITY.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            statMapping[Stat.FOCUS.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            statMapping[Stat.AGILITY.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }

        // Sized by values().length so any ordinal is a valid index; unassigned slots stay 0.
        int[] classMapping = new int[AvatarClass.values().length];

        // Each NoSuchFieldError catch leaves a slot at 0 when that constant is missing at run
        // time, letting initialization finish.
        try {
            classMapping[AvatarClass.NOT_SELECTED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            classMapping[AvatarClass.WARRIOR.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            classMapping[AvatarClass.WIZARD.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            classMapping[AvatarClass.ARCHER.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            classMapping[AvatarClass.MONK.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            classMapping[AvatarClass.OUTLAW.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            classMapping[AvatarClass.HEALER.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }

        // Published only after every slot has been set.
        $EnumSwitchMapping$1 = classMapping;
    }
}
