/*
 * Supplies Gson with the full List<? extends String> type through TypeToken subclassing.
 */
package com.tordabex.name.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ProfileUtils$parseTrainingDays$type$1 extends TypeToken<List<? extends String>> {
}
