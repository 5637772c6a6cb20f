/*
 * Keeps the List<? extends String> type visible to Gson at run time.
 */
package com.tordabex.name.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ProfileUtils$parseAchievements$type$1 extends TypeToken<List<? extends String>> {
}
