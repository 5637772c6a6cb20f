/*
 * Subclassing TypeToken lets Gson see List<? extends String> despite erasure.
 */
package com.tordabex.name.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ProfileUtils$parsePreferredActivities$type$1 extends TypeToken<List<? extends String>> {
}
