/*
 * Bundles seven navigation callbacks into one value that screens can pass around, with equality,
 * hashing and text built from all seven. openEvent takes a string and a boolean, openQuest,
 * openJournal and openItem take a string, and the other three take nothing. What each callback
 * does is set by whoever builds the navigator.
 */
package com.tordabex.name.screens.home;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class HomeNavigator {
    public final Function2<? super String, ? super Boolean, ?> openEvent;
    public final Function1<? super String, ?> openJournal;
    public final Function1<? super String, ?> openItem;
    public final Function0<?> openNotifications;
    public final Function0<?> openProfile;
    public final Function1<? super String, ?> openQuest;
    public final Function0<?> openQuests;

    /**
     * The parameter order differs from the field order: openQuest and openQuests come second and
     * third, right after openEvent.
     */
    public HomeNavigator(Function2<? super String, ? super Boolean, ?> openEvent, Function1<? super String, ?> openQuest, Function0<?> openQuests, Function1<? super String, ?> openJournal, Function0<?> openProfile, Function1<? super String, ?> openItem, Function0<?> openNotifications) {
        this.openEvent = openEvent;
        this.openQuest = openQuest;
        this.openQuests = openQuests;
        this.openJournal = openJournal;
        this.openProfile = openProfile;
        this.openItem = openItem;
        this.openNotifications = openNotifications;
    }

    /**
     * Each callback is compared with its own equals, so every field must be non-null or this
     * throws.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HomeNavigator)) {
            return false;
        }
        HomeNavigator homeNavigator = (HomeNavigator) other;
        return this.openEvent.equals(homeNavigator.openEvent) && this.openQuest.equals(homeNavigator.openQuest) && this.openQuests.equals(homeNavigator.openQuests) && this.openJournal.equals(homeNavigator.openJournal) && this.openProfile.equals(homeNavigator.openProfile) && this.openItem.equals(homeNavigator.openItem) && this.openNotifications.equals(homeNavigator.openNotifications);
    }

    public final int hashCode() {
        // Folds the fields in constructor order, starting with openEvent, multiplying the running
        // value by 31 before adding the next hash. For example, if every hash were 1, the result
        // would be 917087137.
        return this.openNotifications.hashCode() + ((this.openItem.hashCode() + ((this.openProfile.hashCode() + ((this.openJournal.hashCode() + ((this.openQuests.hashCode() + ((this.openQuest.hashCode() + (this.openEvent.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    public final String toString() {
        // Shows each callback through its own toString, in constructor order.
        return "HomeNavigator(openEvent=" + this.openEvent + ", openQuest=" + this.openQuest + ", openQuests=" + this.openQuests + ", openJournal=" + this.openJournal + ", openProfile=" + this.openProfile + ", openItem=" + this.openItem + ", openNotifications=" + this.openNotifications + ")";
    }
}
