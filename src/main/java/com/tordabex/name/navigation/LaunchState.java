/*
 * Immutable value holding three launch-flow flags, with field-by-field equality, a matching hash
 * and a readable string.
 */
package com.tordabex.name.navigation;

/**
 * Where the user is in the launch flow: logged in, onboarding done, profile setup done.
 */
public final class LaunchState {
    public final boolean isOnboardingComplete;
    public final boolean isProfileSetupComplete;
    public final boolean isUserLoggedIn;

    public String toString() {
        return "LaunchState(isUserLoggedIn=" + this.isUserLoggedIn + ", isOnboardingComplete=" + this.isOnboardingComplete + ", isProfileSetupComplete=" + this.isProfileSetupComplete + ")";
    }

    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false; for example, all three false
        // give 1237*(31*31+31+1) = 1228341.
        return (((Boolean.hashCode(this.isUserLoggedIn) * 31) + Boolean.hashCode(this.isOnboardingComplete)) * 31) + Boolean.hashCode(this.isProfileSetupComplete);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LaunchState)) {
            return false;
        }
        LaunchState launchState = (LaunchState) other;
        // Equal only to another LaunchState whose three flags all match.
        return this.isUserLoggedIn == launchState.isUserLoggedIn && this.isOnboardingComplete == launchState.isOnboardingComplete && this.isProfileSetupComplete == launchState.isProfileSetupComplete;
    }

    /**
     * Argument order is logged in, onboarding, profile setup, which differs from the field
     * declaration order; toString and hashCode follow the argument order.
     */
    public LaunchState(boolean isUserLoggedIn, boolean isOnboardingComplete, boolean isProfileSetupComplete) {
        this.isUserLoggedIn = isUserLoggedIn;
        this.isOnboardingComplete = isOnboardingComplete;
        this.isProfileSetupComplete = isProfileSetupComplete;
    }
}
