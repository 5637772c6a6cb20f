package com.tordabex.name.images;

import java.util.ArrayList;

/**
 * Seeded skyline background: a back row and a front row of buildings.
 */
public final class Skyline {
    /**
     * Both lists are stored as given, without copying, so later changes by the caller show
     * through.
     */
    public final ArrayList<Building> back;
    public final ArrayList<Building> front;

    public Skyline(ArrayList<Building> back, ArrayList<Building> front) {
        this.back = back;
        this.front = front;
    }

    /** Geometry of one building: position, width, height, a stable [seed] and its [litShare]. */
    public static final class Building {
        public final float x;
        public final float width;
        public final float height;
        public final int seed;
        public final float litShare;

        /**
         * litShare comes before seed here, the reverse of the field order. An int passed fourth
         * silently widens to float.
         */
        public Building(float x, float width, float height, float litShare, int seed) {
            this.x = x;
            this.width = width;
            this.height = height;
            this.seed = seed;
            this.litShare = litShare;
        }
    }
}
