/*
 * Creates InboxRepository from the notifications API, the snapshot store, the current-user source,
 * Gson, the update gate, a pending-ack repository and the inbox badge store. The seven providers
 * stay unresolved until get(), which fetches each in that order and forwards them to
 * newInstance(), the direct constructor path.
 */
package com.tordabex.name.data.repository;

import com.tordabex.name.data.remote.api.NotificationsApi;
import com.tordabex.name.update.AppUpdateGate;
import com.google.gson.Gson;

import javax.inject.Provider;

public final class InboxRepository_Factory implements dagger.internal.Provider<InboxRepository> {
  private final Provider<NotificationsApi> apiProvider;

  private final Provider<SnapshotStore> snapshotsProvider;

  private final Provider<QuestsUserSource> currentUserProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AppUpdateGate> gateProvider;

  private final Provider<PendingAckRepository> acksProvider;

  /**
   * This is the same store type HomeRepository_Factory takes, so inbox and home share a store
   * whenever this provider returns one instance.
   */
  private final Provider<InboxBadgeStore> badgeProvider;

  public InboxRepository_Factory(Provider<NotificationsApi> apiProvider,
      Provider<SnapshotStore> snapshotsProvider, Provider<QuestsUserSource> currentUserProvider,
      Provider<Gson> gsonProvider, Provider<AppUpdateGate> gateProvider,
      Provider<PendingAckRepository> acksProvider, Provider<InboxBadgeStore> badgeProvider) {
    this.apiProvider = apiProvider;
    this.snapshotsProvider = snapshotsProvider;
    this.currentUserProvider = currentUserProvider;
    this.gsonProvider = gsonProvider;
    this.gateProvider = gateProvider;
    this.acksProvider = acksProvider;
    this.badgeProvider = badgeProvider;
  }

  @Override
  public InboxRepository get() {
    // Each call resolves all seven providers and returns a new repository, and the values pass
    // through without null checks.
    return newInstance(apiProvider.get(), snapshotsProvider.get(), currentUserProvider.get(), gsonProvider.get(), gateProvider.get(), acksProvider.get(), badgeProvider.get());
  }

  public static InboxRepository_Factory create(Provider<NotificationsApi> apiProvider,
      Provider<SnapshotStore> snapshotsProvider, Provider<QuestsUserSource> currentUserProvider,
      Provider<Gson> gsonProvider, Provider<AppUpdateGate> gateProvider,
      Provider<PendingAckRepository> acksProvider, Provider<InboxBadgeStore> badgeProvider) {
    return new InboxRepository_Factory(apiProvider, snapshotsProvider, currentUserProvider, gsonProvider, gateProvider, acksProvider, badgeProvider);
  }

  /**
   * Positional arguments must match the InboxRepository constructor order. Each type is distinct,
   * so a mismatch fails compilation instead of swapping values.
   */
  public static InboxRepository newInstance(NotificationsApi api, SnapshotStore snapshots,
      QuestsUserSource currentUser, Gson gson, AppUpdateGate updateGate,
      PendingAckRepository acks, InboxBadgeStore badge) {
    return new InboxRepository(api, snapshots, currentUser, gson, updateGate, acks, badge);
  }
}
