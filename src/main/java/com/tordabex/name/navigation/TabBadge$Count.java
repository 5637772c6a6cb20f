/*
 * Badge variant holding an int; two Counts are equal when their values match, and hashCode is the
 * value itself, so Count(5) hashes to 5.
 */
package com.tordabex.name.navigation;

/** A numeric count. */
public final class TabBadge$Count implements TabBadge {
    public final int value;

    public String toString() {
        return "Count(value=" + this.value + ")";
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any int is accepted, including zero and negatives; no range check is made.
        return (other instanceof TabBadge$Count) && this.value == ((TabBadge$Count) other).value;
    }

    public int hashCode() {
        return Integer.hashCode(this.value);
    }

    public TabBadge$Count(int value) {
        this.value = value;
    }
}
