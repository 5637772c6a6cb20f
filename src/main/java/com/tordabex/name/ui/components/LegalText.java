/*
 * Holds two regexes: one matches spaces before a dash that is followed by a space, and the other
 * matches the space after a Cyrillic word of one or two letters.
 */
package com.tordabex.name.ui.components;

import kotlin.text.Regex;
import kotlin.text.RegexOption;

public abstract class LegalText {
    public static final Regex SPACE_BEFORE_DASH = new Regex("(?<=\\S)[ \\t]+(?=[—–] )");

    public static final Regex SPACE_AFTER_SHORT_WORD = new Regex("(?<=(?:^|[\\s(«„\"])[А-Яа-яЁё]{1,2}) (?=\\S)", RegexOption.MULTILINE);
}
