/*
 * Creates one Gson instance at class load and shares it through a static field.
 */
package com.tordabex.name.utils;

import com.google.gson.Gson;

public abstract class ProfileUtils {
    public static final Gson gson;

    static {
        gson = new Gson();
    }
}
