/*
 * Builds FeedRepository from the social API, the snapshot store, the current-user source, Gson,
 * the update gate and the reward event bus. Providers for all six are captured at construction and
 * resolved only inside get(), which forwards them in that order to newInstance(). newInstance()
 * can also be called directly with ready instances.
 */
package com.tordabex.name.data.repository;

import com.tordabex.name.data.remote.api.SocialApi;
import com.tordabex.name.rewards.RewardEventBus;
import com.tordabex.name.update.AppUpdateGate;
import com.google.gson.Gson;

import javax.inject.Provider;

public final class FeedRepository_Factory implements dagger.internal.Provider<FeedRepository> {
  private final Provider<SocialApi> apiProvider;

  private final Provider<SnapshotStore> snapshotsProvider;

  private final Provider<QuestsUserSource> currentUserProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AppUpdateGate> gateProvider;

  private final Provider<RewardEventBus> rewardEventBusProvider;

  public FeedRepository_Factory(Provider<SocialApi> apiProvider,
      Provider<SnapshotStore> snapshotsProvider, Provider<QuestsUserSource> currentUserProvider,
      Provider<Gson> gsonProvider, Provider<AppUpdateGate> gateProvider,
      Provider<RewardEventBus> rewardEventBusProvider) {
    this.apiProvider = apiProvider;
    this.snapshotsProvider = snapshotsProvider;
    this.currentUserProvider = currentUserProvider;
    this.gsonProvider = gsonProvider;
    this.gateProvider = gateProvider;
    this.rewardEventBusProvider = rewardEventBusProvider;
  }

  @Override
  public FeedRepository get() {
    // Each call resolves all six providers again and constructs a new repository, passing whatever
    // they return unchecked.
    return newInstance(apiProvider.get(), snapshotsProvider.get(), currentUserProvider.get(), gsonProvider.get(), gateProvider.get(), rewardEventBusProvider.get());
  }

  public static FeedRepository_Factory create(Provider<SocialApi> apiProvider,
      Provider<SnapshotStore> snapshotsProvider, Provider<QuestsUserSource> currentUserProvider,
      Provider<Gson> gsonProvider, Provider<AppUpdateGate> gateProvider,
      Provider<RewardEventBus> rewardEventBusProvider) {
    return new FeedRepository_Factory(apiProvider, snapshotsProvider, currentUserProvider, gsonProvider, gateProvider, rewardEventBusProvider);
  }

  /**
   * Every parameter has a distinct type, so a mismatch with the FeedRepository constructor shows
   * up as a compile error rather than a silent swap of values.
   */
  public static FeedRepository newInstance(SocialApi api, SnapshotStore snapshots,
      QuestsUserSource currentUser, Gson gson, AppUpdateGate updateGate,
      RewardEventBus rewardEventBus) {
    return new FeedRepository(api, snapshots, currentUser, gson, updateGate, rewardEventBus);
  }
}
