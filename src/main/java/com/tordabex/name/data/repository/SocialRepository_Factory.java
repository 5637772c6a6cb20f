/*
 * Builds SocialRepository instances for the Dagger graph by holding one javax.inject.Provider per
 * constructor dependency. Each get() call resolves all nine providers and passes the results to
 * newInstance, which calls the SocialRepository constructor. create is a static alternative to the
 * constructor. newInstance can be called directly when the dependencies are already resolved.
 * Nothing is cached in this class, so every get() returns a new repository, and any reuse of one
 * instance has to come from outside this class.
 */
package com.tordabex.name.data.repository;

import com.tordabex.name.data.remote.api.SocialApi;
import com.tordabex.name.data.remote.api.UserApi;
import com.tordabex.name.database.dao.FriendDao;
import com.tordabex.name.refresh.RefreshCoordinator;
import com.tordabex.name.rewards.RewardEventBus;
import com.tordabex.name.update.AppUpdateGate;
import com.google.gson.Gson;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class SocialRepository_Factory implements Provider<SocialRepository> {
  // Providers are stored rather than resolved in the constructor. Each dependency is therefore
  // looked up only when get() runs, and it may be a different object on each call.
  private final javax.inject.Provider<SocialApi> apiProvider;

  private final javax.inject.Provider<UserApi> userApiProvider;

  private final javax.inject.Provider<FriendDao> friendDaoProvider;

  private final javax.inject.Provider<SnapshotStore> snapshotsProvider;

  private final javax.inject.Provider<QuestsUserSource> currentUserProvider;

  private final javax.inject.Provider<Gson> gsonProvider;

  private final javax.inject.Provider<AppUpdateGate> gateProvider;

  private final javax.inject.Provider<RefreshCoordinator> refreshCoordinatorProvider;

  private final javax.inject.Provider<RewardEventBus> rewardEventBusProvider;

  public SocialRepository_Factory(javax.inject.Provider<SocialApi> apiProvider,
      javax.inject.Provider<UserApi> userApiProvider, javax.inject.Provider<FriendDao> friendDaoProvider,
      javax.inject.Provider<SnapshotStore> snapshotsProvider, javax.inject.Provider<QuestsUserSource> currentUserProvider,
      javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<AppUpdateGate> gateProvider,
      javax.inject.Provider<RefreshCoordinator> refreshCoordinatorProvider,
      javax.inject.Provider<RewardEventBus> rewardEventBusProvider) {
    this.apiProvider = apiProvider;
    this.userApiProvider = userApiProvider;
    this.friendDaoProvider = friendDaoProvider;
    this.snapshotsProvider = snapshotsProvider;
    this.currentUserProvider = currentUserProvider;
    this.gsonProvider = gsonProvider;
    this.gateProvider = gateProvider;
    this.refreshCoordinatorProvider = refreshCoordinatorProvider;
    this.rewardEventBusProvider = rewardEventBusProvider;
  }

  @Override
  public SocialRepository get() {
    // Resolves the providers in parameter order on every call. A provider that throws stops
    // construction before any repository exists. The argument order must match the
    // SocialRepository constructor exactly.
    return newInstance(apiProvider.get(), userApiProvider.get(), friendDaoProvider.get(), snapshotsProvider.get(), currentUserProvider.get(), gsonProvider.get(), gateProvider.get(), refreshCoordinatorProvider.get(), rewardEventBusProvider.get());
  }

  // Static entry point that has the same effect as calling the constructor with the same nine
  // providers in the same order.
  public static SocialRepository_Factory create(javax.inject.Provider<SocialApi> apiProvider,
      javax.inject.Provider<UserApi> userApiProvider, javax.inject.Provider<FriendDao> friendDaoProvider,
      javax.inject.Provider<SnapshotStore> snapshotsProvider, javax.inject.Provider<QuestsUserSource> currentUserProvider,
      javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<AppUpdateGate> gateProvider,
      javax.inject.Provider<RefreshCoordinator> refreshCoordinatorProvider,
      javax.inject.Provider<RewardEventBus> rewardEventBusProvider) {
    return new SocialRepository_Factory(apiProvider, userApiProvider, friendDaoProvider, snapshotsProvider, currentUserProvider, gsonProvider, gateProvider, refreshCoordinatorProvider, rewardEventBusProvider);
  }

  // Skips the providers entirely, so callers that already hold the instances can use it. It checks
  // nothing and passes its arguments unchanged to the constructor.
  public static SocialRepository newInstance(SocialApi api, UserApi userApi, FriendDao friendDao,
      SnapshotStore snapshots, QuestsUserSource currentUser, Gson gson, AppUpdateGate gate,
      RefreshCoordinator refreshCoordinator, RewardEventBus rewardEventBus) {
    return new SocialRepository(api, userApi, friendDao, snapshots, currentUser, gson, gate, refreshCoordinator, rewardEventBus);
  }
}
