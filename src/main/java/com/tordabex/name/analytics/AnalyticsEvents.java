package com.tordabex.name.analytics;

import kotlin.text.Regex;

/**
 * Abstract holder for shared constants. "screen_view" passes NAME_PATTERN, but "Screen-View" fails
 * it.
 */
public abstract class AnalyticsEvents {
    // Допустимое имя события: строчные латинские буквы, цифры и '_', от 1 до 64 символов
    public static final Regex NAME_PATTERN = new Regex("^[a-z0-9_]{1,64}$");
}
