/*
 * Builds PendingAckSeenSink objects for Dagger by resolving a PendingAckRepository on each get()
 * and passing it to the sink's constructor. It takes the same provider type as
 * PendingAckItemReadQueue_Factory, so the two share a repository only if that provider returns the
 * same instance.
 */
package com.tordabex.name.data.repository;

import javax.inject.Provider;

public final class PendingAckSeenSink_Factory implements dagger.internal.Provider<PendingAckSeenSink> {
  private final Provider<PendingAckRepository> acksProvider;

  public PendingAckSeenSink_Factory(Provider<PendingAckRepository> acksProvider) {
    this.acksProvider = acksProvider;
  }

  @Override
  public PendingAckSeenSink get() {
    return newInstance(acksProvider.get());
  }

  public static PendingAckSeenSink_Factory create(Provider<PendingAckRepository> acksProvider) {
    return new PendingAckSeenSink_Factory(acksProvider);
  }

  public static PendingAckSeenSink newInstance(PendingAckRepository acks) {
    return new PendingAckSeenSink(acks);
  }
}
