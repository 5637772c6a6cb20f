/*
 * Turns a JSON object into a value, failing with JSONException.
 */
package com.vk.push.core.filedatastore;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonDeserializer {
    Object fromJson(JSONObject jsonObject) throws JSONException;
}
