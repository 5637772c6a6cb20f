/*
 * An immutable value that holds a particle's x, y, size, rotation and integer delay. Its equals,
 * hashCode and toString are all based on those five fields, taken in constructor order.
 */
package com.tordabex.name.ui.components;

import androidx.compose.runtime.Anchor$$ExternalSyntheticOutline0;

public final class Particle {
    public final int delay;
    public final float rotation;
    public final float size;
    public final float x;
    public final float y;

    public Particle(float x, float y, float size, float rotation, int delay) {
        this.x = x;
        this.y = y;
        this.size = size;
        this.rotation = rotation;
        this.delay = delay;
    }

    /**
     * Starts from Float.hashCode(x) * 31 and feeds that result through
     * Anchor$$ExternalSyntheticOutline0.m with y, size and rotation in turn, each with 31, and
     * then adds Integer.hashCode(delay). It uses the same five fields that equals compares.
     */
    public final int hashCode() {
        return Integer.hashCode(this.delay)
                + Anchor$$ExternalSyntheticOutline0.m(
                this.rotation,
                Anchor$$ExternalSyntheticOutline0.m(this.size,
                        Anchor$$ExternalSyntheticOutline0.m(this.y,
                                Float.hashCode(this.x)
                                        * 31,
                                31),
                        31),
                31);
    }

    public final String toString() {
        // The builder ends with "delay=", and the helper on the next line receives the delay and
        // the closing ")".
        StringBuilder builder = new StringBuilder("Particle(x=")
                .append(this.x).append(", y=").append(this.y)
                .append(", size=").append(this.size)
                .append(", rotation=").append(this.rotation)
                .append(", delay=");
        return Anchor$$ExternalSyntheticOutline0.m(builder, this.delay, ")");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any non-Particle, null included, is unequal.
        if (!(obj instanceof Particle)) {
            return false;
        }
        Particle particle = (Particle) obj;
        // Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f. This
        // matches Float.hashCode, which keeps equal particles hashing alike.
        if (Float.compare(this.x, particle.x) != 0) {
            return false;
        }
        if (Float.compare(this.y, particle.y) != 0) {
            return false;
        }
        if (Float.compare(this.size, particle.size) != 0) {
            return false;
        }
        if (Float.compare(this.rotation, particle.rotation) != 0) {
            return false;
        }
        return this.delay == particle.delay;
    }
}
