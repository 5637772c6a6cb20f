/*
 * Maps Measure ordinals to the case numbers 1 to 3 used by a switch. Unmatched slots stay 0.
 */
package com.tordabex.name.activity;

public abstract class LocalEnergyEstimator$WhenMappings {
   public static final int[] $EnumSwitchMapping$0;

   static {
      int[] mapping = new int[Measure.values().length];
      // Each assignment is guarded, so a missing constant leaves its slot 0 instead of failing
      // initialization.
      try {
         mapping[Measure.REPS.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {}
      try {
         mapping[Measure.SEC.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {}
      try {
         mapping[Measure.MIN.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {}
      $EnumSwitchMapping$0 = mapping;
   }
}
