/*
 * Builds PendingAckItemReadQueue objects for Dagger by resolving a PendingAckRepository from its
 * provider on each get() and passing it to the queue's constructor. Whether the queue shares that
 * repository with other code depends only on what the provider returns.
 */
package com.tordabex.name.data.repository;

import javax.inject.Provider;

public final class PendingAckItemReadQueue_Factory implements dagger.internal.Provider<PendingAckItemReadQueue> {
  private final Provider<PendingAckRepository> acksProvider;

  public PendingAckItemReadQueue_Factory(Provider<PendingAckRepository> acksProvider) {
    this.acksProvider = acksProvider;
  }

  @Override
  public PendingAckItemReadQueue get() {
    return newInstance(acksProvider.get());
  }

  public static PendingAckItemReadQueue_Factory create(
      Provider<PendingAckRepository> acksProvider) {
    return new PendingAckItemReadQueue_Factory(acksProvider);
  }

  public static PendingAckItemReadQueue newInstance(PendingAckRepository acks) {
    return new PendingAckItemReadQueue(acks);
  }
}
