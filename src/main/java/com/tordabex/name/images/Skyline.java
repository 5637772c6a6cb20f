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
    public final ArrayList back;
    public final ArrayList front;

    public Skyline(ArrayList back, ArrayList front) {
        this.back = back;
        this.front = front;
    }
}
