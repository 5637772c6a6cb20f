/*
 * Preserves the Map<String, ? extends Object> type argument so Gson can read it.
 */
package com.tordabex.name.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class ProfileUtils$parsePersonalRecords$type$1 extends TypeToken<Map<String, ? extends Object>> {
}
