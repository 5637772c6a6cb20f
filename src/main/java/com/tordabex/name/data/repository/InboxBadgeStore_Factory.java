/*
 * Builds InboxBadgeStore, which takes no dependencies, so one factory object is shared through a
 * holder class loaded on first use.
 */
package com.tordabex.name.data.repository;

import dagger.internal.Provider;

public final class InboxBadgeStore_Factory implements Provider<InboxBadgeStore> {
  @Override
  public InboxBadgeStore get() {
    // get() still returns a new store on each call; only the factory object is shared.
    return newInstance();
  }

  public static InboxBadgeStore_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InboxBadgeStore newInstance() {
    return new InboxBadgeStore();
  }

  public static final class InstanceHolder {
    private static final InboxBadgeStore_Factory INSTANCE = new InboxBadgeStore_Factory();

    private InstanceHolder() {}
  }
}
