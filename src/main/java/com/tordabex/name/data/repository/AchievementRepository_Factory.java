/*
 * Assembles AchievementRepository from ten collaborators: the user API, two DAOs, a seen-state
 * sink, the snapshot store, the current-user source, Gson, the update gate, the reward event bus
 * and the refresh coordinator. Each collaborator arrives as a provider, so create() and the
 * constructor resolve nothing, and the dependencies are fetched only when get() is called. get()
 * then passes the resolved values positionally to newInstance(), which callers can also use on its
 * own when they already hold the instances.
 */
package com.tordabex.name.data.repository;

import com.tordabex.name.data.remote.api.UserApi;
import com.tordabex.name.database.dao.PendingAckDao;
import com.tordabex.name.database.dao.UserAchievementDao;
import com.tordabex.name.refresh.RefreshCoordinator;
import com.tordabex.name.rewards.RewardEventBus;
import com.tordabex.name.update.AppUpdateGate;
import com.google.gson.Gson;

import javax.inject.Provider;

public final class AchievementRepository_Factory implements dagger.internal.Provider<AchievementRepository> {
  private final Provider<UserApi> apiProvider;

  private final Provider<UserAchievementDao> daoProvider;

  private final Provider<PendingAckDao> pendingAckDaoProvider;

  private final Provider<AchievementSeenSink> seenSinkProvider;

  private final Provider<SnapshotStore> snapshotsProvider;

  private final Provider<QuestsUserSource> currentUserProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AppUpdateGate> gateProvider;

  private final Provider<RewardEventBus> rewardEventBusProvider;

  private final Provider<RefreshCoordinator> refreshCoordinatorProvider;

  /**
   * Keeps the providers unopened, so a provider that fails only does so later, inside get().
   */
  public AchievementRepository_Factory(Provider<UserApi> apiProvider,
      Provider<UserAchievementDao> daoProvider, Provider<PendingAckDao> pendingAckDaoProvider,
      Provider<AchievementSeenSink> seenSinkProvider, Provider<SnapshotStore> snapshotsProvider,
      Provider<QuestsUserSource> currentUserProvider, Provider<Gson> gsonProvider,
      Provider<AppUpdateGate> gateProvider, Provider<RewardEventBus> rewardEventBusProvider,
      Provider<RefreshCoordinator> refreshCoordinatorProvider) {
    this.apiProvider = apiProvider;
    this.daoProvider = daoProvider;
    this.pendingAckDaoProvider = pendingAckDaoProvider;
    this.seenSinkProvider = seenSinkProvider;
    this.snapshotsProvider = snapshotsProvider;
    this.currentUserProvider = currentUserProvider;
    this.gsonProvider = gsonProvider;
    this.gateProvider = gateProvider;
    this.rewardEventBusProvider = rewardEventBusProvider;
    this.refreshCoordinatorProvider = refreshCoordinatorProvider;
  }

  @Override
  public AchievementRepository get() {
    // Resolves the ten providers left to right in constructor order and builds a new repository on
    // each call. Nothing is memoized in this factory, so two calls give two distinct repositories,
    // though they may share collaborators if the providers return the same objects.
    return newInstance(apiProvider.get(), daoProvider.get(), pendingAckDaoProvider.get(), seenSinkProvider.get(), snapshotsProvider.get(), currentUserProvider.get(), gsonProvider.get(), gateProvider.get(), rewardEventBusProvider.get(), refreshCoordinatorProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it neither checks the providers for null nor
   * calls them.
   */
  public static AchievementRepository_Factory create(Provider<UserApi> apiProvider,
      Provider<UserAchievementDao> daoProvider, Provider<PendingAckDao> pendingAckDaoProvider,
      Provider<AchievementSeenSink> seenSinkProvider, Provider<SnapshotStore> snapshotsProvider,
      Provider<QuestsUserSource> currentUserProvider, Provider<Gson> gsonProvider,
      Provider<AppUpdateGate> gateProvider, Provider<RewardEventBus> rewardEventBusProvider,
      Provider<RefreshCoordinator> refreshCoordinatorProvider) {
    return new AchievementRepository_Factory(apiProvider, daoProvider, pendingAckDaoProvider, seenSinkProvider, snapshotsProvider, currentUserProvider, gsonProvider, gateProvider, rewardEventBusProvider, refreshCoordinatorProvider);
  }

  /**
   * Argument order is positional and must mirror the AchievementRepository constructor. Adding or
   * reordering a dependency means changing the fields, the constructor, create(), get() and this
   * method together.
   */
  public static AchievementRepository newInstance(UserApi api, UserAchievementDao dao,
      PendingAckDao pendingAckDao, AchievementSeenSink seenSink, SnapshotStore snapshots,
      QuestsUserSource currentUser, Gson gson, AppUpdateGate updateGate,
      RewardEventBus rewardEventBus, RefreshCoordinator refreshCoordinator) {
    return new AchievementRepository(api, dao, pendingAckDao, seenSink, snapshots, currentUser, gson, updateGate, rewardEventBus, refreshCoordinator);
  }
}
