/*
 * Builds, once at class initialization, a lookup table indexed by AvatarClass ordinal that turns
 * each listed constant into a branch number from 1 to 7. Ordinals without an assignment keep the
 * default 0.
 */
package com.tordabex.name.utils;

import com.tordabex.name.data.AvatarClass;

// Maps AvatarClass ordinals to the branch indices used by AvatarUtils' when expressions.
public abstract class AvatarUtils$WhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sizing by values().length keeps every ordinal in range.
        int classCount = AvatarClass.values().length;
        int[] mapping = new int[classCount];

        // Catching NoSuchFieldError leaves the slot at 0 if that constant is absent at run time,
        // instead of failing class initialization.
        try {
            mapping[AvatarClass.WARRIOR.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[AvatarClass.WIZARD.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[AvatarClass.ARCHER.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[AvatarClass.MONK.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[AvatarClass.OUTLAW.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[AvatarClass.HEALER.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[AvatarClass.NOT_SELECTED.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }

        $EnumSwitchMapping$0 = mapping;
    }
}
