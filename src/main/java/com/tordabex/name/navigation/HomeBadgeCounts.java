/*
 * Immutable value holding three badge counts, with field-by-field equality, a matching hash and a
 * readable string.
 */
package com.tordabex.name.navigation;

public final class HomeBadgeCounts {
    public final int friendRequests;
    public final int newItems;
    public final int readyToClaim;

    public String toString() {
        return "HomeBadgeCounts(friendRequests=" + this.friendRequests + ", newItems=" + this.newItems + ", readyToClaim=" + this.readyToClaim + ")";
    }

    public int hashCode() {
        // Folds the fields in order with multiplier 31; for example, counts (1, 2, 3) give
        // (1*31+2)*31+3 = 1026.
        return (((Integer.hashCode(this.friendRequests) * 31) + Integer.hashCode(this.newItems)) * 31) + Integer.hashCode(this.readyToClaim);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HomeBadgeCounts)) {
            return false;
        }
        HomeBadgeCounts homeBadgeCounts = (HomeBadgeCounts) other;
        // Equal only to another HomeBadgeCounts whose three counts all match, which keeps equals
        // consistent with hashCode.
        return this.friendRequests == homeBadgeCounts.friendRequests && this.newItems == homeBadgeCounts.newItems && this.readyToClaim == homeBadgeCounts.readyToClaim;
    }

    public HomeBadgeCounts(int friendRequests, int newItems, int readyToClaim) {
        this.friendRequests = friendRequests;
        this.newItems = newItems;
        this.readyToClaim = readyToClaim;
    }
}
