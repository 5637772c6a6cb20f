/*
 * Static helpers for push payloads. Two patterns bound the allowed characters and lengths of
 * campaign ids and tags. clean trims and caps display text, and isUnsupported checks the payload's
 * type field.
 */
package com.tordabex.name.push;

import java.util.Map;

import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.text.StringsKt;

public abstract class PushPayloadParser {
    public static final Regex CAMPAIGN_ID = new Regex("[A-Za-z0-9_-]{1,64}");
    public static final Regex TAG = new Regex("[A-Za-z0-9_:.\\-]{1,128}");

    /**
     * Returns null for null or blank text. Otherwise it returns the trimmed text, and when that is
     * longer than maxLength it keeps maxLength minus one chars and adds an ellipsis, so the result
     * never exceeds maxLength. For example, maxLength 5 on "  abcdefg " gives "abcd…". maxLength
     * must be at least 1 whenever text can be longer, since take rejects a negative count.
     */
    public static String clean(int maxLength, String text) {
        String result = null;
        if (text != null) {
            String trimmed = StringsKt.trim(text).toString();
            if (trimmed != null) {
                if (trimmed.length() <= 0) {
                    trimmed = null;
                }
                if (trimmed != null) {
                    result = trimmed.length() > maxLength ? StringsKt.take(trimmed, maxLength - 1).concat("…") : trimmed;
                }
            }
        }
        return result;
    }

    /**
     * A missing type counts as supported. A present type is unsupported unless, after trimming, it
     * is exactly "campaign"; the comparison is case-sensitive because ignoreCase is false. A
     * non-String type value throws ClassCastException.
     */
    public static boolean isUnsupported(Map payload) {
        String type = (String) payload.get("type");
        if (type == null) {
            return false;
        }
        return !StringsKt.equals(StringsKt.trim(type).toString(), "campaign", false);
    }
}
