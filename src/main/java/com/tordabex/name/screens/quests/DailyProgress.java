/*
 * Immutable pair of done and total counts, compared by value: two instances are equal exactly when
 * both counts match, and the hash is built from the same two fields. Nothing checks that done
 * stays within total or that either is non-negative.
 */
package com.tordabex.name.screens.quests;


public final class DailyProgress {
    public final int done;
    public final int total;

    public DailyProgress(int done, int total) {
        this.done = done;
        this.total = total;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DailyProgress(done=");
        sb.append(this.done);
        sb.append(", total=");
        sb.append(this.total);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DailyProgress)) {
            return false;
        }
        DailyProgress dailyProgress = (DailyProgress) obj;
        return this.done == dailyProgress.done && this.total == dailyProgress.total;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so done=2, total=5 gives 2*31+5 = 67.
        return Integer.hashCode(this.total) + (Integer.hashCode(this.done) * 31);
    }
}
