/*
 * Holds one shared pattern, REF, which matches a run of one to eighteen decimal digits.
 */
package com.tordabex.name.push;

import kotlin.text.Regex;

public abstract class InboxAck {
    public static final Regex REF = new Regex("[0-9]{1,18}");
}
