/*
 * Immutable value holding four tab badge counts, with field-by-field equality, a matching hash and
 * a readable string.
 */
package com.tordabex.name.navigation;

/**
 * Counts shown as badges on the tabs.
 */
public final class TabBadges {
    public final int incomingRequests;
    public final int readyQuests;
    public final int unreadItems;
    public final int unseenAchievements;

    public String toString() {
        return "TabBadges(readyQuests=" + this.readyQuests + ", incomingRequests=" + this.incomingRequests + ", unseenAchievements=" + this.unseenAchievements + ", unreadItems=" + this.unreadItems + ")";
    }

    public int hashCode() {
        // Folds the fields in constructor order with multiplier 31; for example, readyQuests 1
        // with all others 0 gives 1*31*31*31 = 29791.
        return (((((Integer.hashCode(this.readyQuests) * 31) + Integer.hashCode(this.incomingRequests)) * 31) + Integer.hashCode(this.unseenAchievements)) * 31) + Integer.hashCode(this.unreadItems);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TabBadges)) {
            return false;
        }
        TabBadges tabBadges = (TabBadges) other;
        // Equal only to another TabBadges whose four counts all match.
        return this.readyQuests == tabBadges.readyQuests && this.incomingRequests == tabBadges.incomingRequests && this.unseenAchievements == tabBadges.unseenAchievements && this.unreadItems == tabBadges.unreadItems;
    }

    /**
     * Argument order is readyQuests, incomingRequests, unseenAchievements, unreadItems, which
     * differs from the field declaration order; toString, equals and hashCode all follow the
     * argument order.
     */
    public TabBadges(int readyQuests, int incomingRequests, int unseenAchievements, int unreadItems) {
        this.readyQuests = readyQuests;
        this.incomingRequests = incomingRequests;
        this.unseenAchievements = unseenAchievements;
        this.unreadItems = unreadItems;
    }
}
