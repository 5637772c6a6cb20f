package com.tordabex.name.activity;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Пресет значений MET по видам упражнений для локального расчёта
 * и лестница RPE по порогам.
 */
public abstract class LocalEnergyEstimator {

   /**
    * Keys are exercise names as strings. Looking up a name that is not listed gives no value.
    */
   public static final Object MET = MapsKt.mapOf(new Pair[] {
      new Pair("RUNNING", 8.0),
      new Pair("WALKING", 3.5),
      new Pair("JUMP_ROPE", 11.0),
      new Pair("CYCLING", 7.0),
      new Pair("SWIMMING", 7.0),
      new Pair("YOGA", 2.8),
      new Pair("PLANK", 3.0),
      new Pair("MEDITATION", 1.0),
      new Pair("PUSH_UPS", 6.0),
      new Pair("PULL_UPS", 6.5),
      new Pair("SQUATS", 5.0)
   });

   /**
    * Thresholds rise and end at positive infinity, so every finite value falls at or below some
    * rung. New rungs belong before the last one.
    */
   public static final List RPE_LADDER = CollectionsKt.listOf(new Pair[] {
      new Pair(20.0, 10),
      new Pair(60.0, 9),
      new Pair(Double.POSITIVE_INFINITY, 8)
   });
}
