/*
 * Builds InventoryRepository instances for Dagger from ten providers held in fields. The
 * constructor and the static create method only store the providers, so nothing is resolved at
 * that point. get() asks every provider for a value and hands the ten results to newInstance,
 * which calls the repository constructor. newInstance can also be called directly with ready
 * objects, skipping the providers altogether.
 */
package com.tordabex.name.data.repository;

import com.tordabex.name.data.remote.api.InventoryApi;
import com.tordabex.name.database.dao.InventoryDao;
import com.tordabex.name.database.dao.UserDao;
import com.tordabex.name.refresh.RefreshCoordinator;
import com.tordabex.name.update.AppUpdateGate;
import com.google.gson.Gson;

import javax.inject.Provider;

public final class InventoryRepository_Factory implements dagger.internal.Provider<InventoryRepository> {
  private final Provider<InventoryApi> apiProvider;

  private final Provider<InventoryDao> inventoryDaoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<SnapshotStore> snapshotsProvider;

  private final Provider<QuestsUserSource> currentUserProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AppUpdateGate> gateProvider;

  private final Provider<ItemReadAckQueue> readAcksProvider;

  private final Provider<RefreshCoordinator> refreshCoordinatorProvider;

  private final Provider<InventoryRewardWatcher> rewardWatcherProvider;

  public InventoryRepository_Factory(Provider<InventoryApi> apiProvider,
      Provider<InventoryDao> inventoryDaoProvider, Provider<UserDao> userDaoProvider,
      Provider<SnapshotStore> snapshotsProvider, Provider<QuestsUserSource> currentUserProvider,
      Provider<Gson> gsonProvider, Provider<AppUpdateGate> gateProvider,
      Provider<ItemReadAckQueue> readAcksProvider, Provider<RefreshCoordinator> refreshCoordinatorProvider,
      Provider<InventoryRewardWatcher> rewardWatcherProvider) {
    // Providers are stored without null checks, so a null provider only fails with a
    // NullPointerException when get() first calls it.
    this.apiProvider = apiProvider;
    this.inventoryDaoProvider = inventoryDaoProvider;
    this.userDaoProvider = userDaoProvider;
    this.snapshotsProvider = snapshotsProvider;
    this.currentUserProvider = currentUserProvider;
    this.gsonProvider = gsonProvider;
    this.gateProvider = gateProvider;
    this.readAcksProvider = readAcksProvider;
    this.refreshCoordinatorProvider = refreshCoordinatorProvider;
    this.rewardWatcherProvider = rewardWatcherProvider;
  }

  @Override
  public InventoryRepository get() {
    // Java evaluates these arguments left to right, so the providers are asked in parameter order;
    // if one throws, the rest are never asked and no repository is built. Each call creates a new
    // repository, and whether dependencies are shared between repositories depends only on what
    // the providers return.
    return newInstance(apiProvider.get(), inventoryDaoProvider.get(), userDaoProvider.get(), snapshotsProvider.get(), currentUserProvider.get(), gsonProvider.get(), gateProvider.get(), readAcksProvider.get(), refreshCoordinatorProvider.get(), rewardWatcherProvider.get());
  }

  /**
   * Does the same as the constructor, giving a static entry point that takes the providers in the
   * same order.
   */
  public static InventoryRepository_Factory create(Provider<InventoryApi> apiProvider,
      Provider<InventoryDao> inventoryDaoProvider, Provider<UserDao> userDaoProvider,
      Provider<SnapshotStore> snapshotsProvider, Provider<QuestsUserSource> currentUserProvider,
      Provider<Gson> gsonProvider, Provider<AppUpdateGate> gateProvider,
      Provider<ItemReadAckQueue> readAcksProvider, Provider<RefreshCoordinator> refreshCoordinatorProvider,
      Provider<InventoryRewardWatcher> rewardWatcherProvider) {
    return new InventoryRepository_Factory(apiProvider, inventoryDaoProvider, userDaoProvider, snapshotsProvider, currentUserProvider, gsonProvider, gateProvider, readAcksProvider, refreshCoordinatorProvider, rewardWatcherProvider);
  }

  /**
   * Takes resolved objects rather than providers, so it builds the repository at once with no
   * lookup; the argument order follows the InventoryRepository constructor and must change along
   * with it.
   */
  public static InventoryRepository newInstance(InventoryApi api, InventoryDao inventoryDao,
      UserDao userDao, SnapshotStore snapshots, QuestsUserSource currentUser, Gson gson,
      AppUpdateGate gate, ItemReadAckQueue readAcks, RefreshCoordinator refreshCoordinator,
      InventoryRewardWatcher rewardWatcher) {
    return new InventoryRepository(api, inventoryDao, userDao, snapshots, currentUser, gson, gate, readAcks, refreshCoordinator, rewardWatcher);
  }
}
