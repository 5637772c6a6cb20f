/*
 * Carries a List<? extends String> type through erasure so Gson can deserialize it.
 */
package com.tordabex.name.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ProfileUtils$parseFitnessGoals$type$1 extends TypeToken<List<? extends String>> {
}
