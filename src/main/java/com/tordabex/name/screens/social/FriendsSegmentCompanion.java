/*
 * Empty holder class whose single instance sits in FriendsSegment.Companion.
 */
package com.tordabex.name.screens.social;

public final class FriendsSegmentCompanion {
}
