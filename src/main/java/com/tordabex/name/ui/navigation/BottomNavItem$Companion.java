/*
 * Empty companion holder; it declares no fields or methods.
 */
package com.tordabex.name.ui.navigation;

public final class BottomNavItem$Companion {
}
