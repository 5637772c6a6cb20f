/*
 * Empty holder exposed as InventoryTab.Companion; it declares no members.
 */
package com.tordabex.name.screens.inventory;

public final class InventoryTabCompanion {
}
