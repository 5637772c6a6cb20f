/*
 * Builds InventoryRewardWatcher objects for Dagger; get() passes the raw bus provider itself
 * rather than a value from it, so no bus is obtained when a watcher is created.
 */
package com.tordabex.name.data.repository;

import javax.inject.Provider;

public final class InventoryRewardWatcher_Factory implements dagger.internal.Provider<InventoryRewardWatcher> {
  private final Provider busProvider;

  public InventoryRewardWatcher_Factory(Provider busProvider) {
    this.busProvider = busProvider;
  }

  @Override
  public InventoryRewardWatcher get() {
    return newInstance(busProvider);
  }

  public static InventoryRewardWatcher_Factory create(Provider busProvider) {
    return new InventoryRewardWatcher_Factory(busProvider);
  }

  public static InventoryRewardWatcher newInstance(Provider bus) {
    return new InventoryRewardWatcher(bus);
  }
}
