/*
 * Keeps Map<String, ? extends Integer> available to Gson, so values are read as integers.
 */
package com.tordabex.name.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class ProfileUtils$parseStreaks$type$1 extends TypeToken<Map<String, ? extends Integer>> {
}
