package com.tordabex.name.navigation;

/**
 * What, if anything, to draw on a tab: a dot, a count, or nothing.
 */
public interface TabBadge {
}
