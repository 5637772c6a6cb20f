/*
 * Holds one shared constant set of two string codes, ROLLOVER and BACKFILL.
 */
package com.tordabex.name.screens.quests;

import java.util.Set;

import kotlin.collections.ArraysKt;

public abstract class DailyRules {
    /**
     * Untyped Set; callers get plain Objects back from it.
     */
    public static final Set NOT_TODAY = ArraysKt.toSet(new String[]{"ROLLOVER", "BACKFILL"});
}
