/*
 * Immutable value that pairs a numeric strength level with a display label and a Compose color
 * packed into a long. equals, hashCode and toString are all built from these three fields.
 */
package com.tordabex.name.screens;

import androidx.compose.runtime.Anchor$$ExternalSyntheticOutline0;
import androidx.compose.ui.graphics.Color;

public final class PasswordStrength {
    public final long color;
    public final int level;
    public final String label;

    /**
     * Arguments arrive as label, level, color, which differs from the field declaration order.
     */
    public PasswordStrength(String label, int level, long color) {
        this.level = level;
        this.label = label;
        this.color = color;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PasswordStrength)) {
            return false;
        }
        PasswordStrength passwordStrength = (PasswordStrength) obj;
        // Level is checked first as the cheapest test. label must be non-null here, or equals
        // throws.
        if (this.level != passwordStrength.level) {
            return false;
        }
        if (!this.label.equals(passwordStrength.label)) {
            return false;
        }
        // Colors are compared through Color.equals_impl0 on their packed long values, not by
        // boxing them.
        return Color.equals_impl0(this.color, passwordStrength.color);
    }

    public final int hashCode() {
        // The helper receives the label and the level's hash times 31, and Long.hashCode of the
        // color is added to its result. Every field that equals compares also feeds the hash.
        int m = Anchor$$ExternalSyntheticOutline0.m(this.label, Integer.hashCode(this.level) * 31, 31);
        int i = Color.$r8$clinit;
        return Long.hashCode(this.color) + m;
    }

    public final String toString() {
        int level = this.level;
        String label = this.label;
        // The color is formatted by Color.toString_impl, so toString shows a readable color rather
        // than the raw long.
        String color = Color.toString_impl(this.color);
        StringBuilder sb = new StringBuilder();
        sb.append("PasswordStrength(level=");
        sb.append(level);
        sb.append(", label=");
        sb.append(label);
        sb.append(", color=");
        sb.append(color);
        sb.append(")");
        return sb.toString();
    }
}
