/*
 * Stateless badge variant with one shared INSTANCE; any TabBadge$None is equal to it and hashes to
 * the same constant.
 */
package com.tordabex.name.navigation;

/** No indicator. */
public final class TabBadge$None implements TabBadge {
    public static final TabBadge$None INSTANCE = new TabBadge$None();

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof TabBadge$None;
    }

    public int hashCode() {
        return 398874948;
    }

    public String toString() {
        return "None";
    }
}
