package com.tordabex.name.images;

/** Geometry of one building: position, width, height, a stable [seed] and its [litShare]. */
public final class Skyline$Building {
    public final float x;
    public final float width;
    public final float height;
    public final int seed;
    public final float litShare;

    /**
     * litShare comes before seed here, the reverse of the field order. An int passed fourth
     * silently widens to float.
     */
    public Skyline$Building(float x, float width, float height, float litShare, int seed) {
        this.x = x;
        this.width = width;
        this.height = height;
        this.seed = seed;
        this.litShare = litShare;
    }
}
