/*
 * An enum of three constants whose entry list is built once and shared through getEntries.
 */
package com.tordabex.name.activity;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum Measure {
   MIN,
   SEC,
   REPS;

   private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries getEntries() {
      return ENTRIES;
   }
}
