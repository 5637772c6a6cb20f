/*
 * Stateless badge variant with one shared INSTANCE; equals accepts any TabBadge$Dot, so a second
 * instance still compares equal and hashes to the same constant.
 */
package com.tordabex.name.navigation;

/** A plain dot without a number. */
public final class TabBadge$Dot implements TabBadge {
    public static final TabBadge$Dot INSTANCE = new TabBadge$Dot();

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof TabBadge$Dot;
    }

    public int hashCode() {
        return -1649710659;
    }

    public String toString() {
        return "Dot";
    }
}
