/*
 * Builds QuestRepositoryImpl instances for Dagger from twelve stored providers. They cover user
 * data, the quest API and DAO, activity and snapshot DAOs, Gson, the update gate, the reward event
 * bus, the user state synchronizer and the refresh coordinator. Nothing is resolved until get(),
 * which asks all twelve providers for values in parameter order and hands them to newInstance,
 * which calls the repository constructor. Unlike ProfileRepositoryImpl_Factory and
 * InventoryRepository_Factory, it takes a SnapshotDao directly rather than a SnapshotStore.
 */
package com.tordabex.name.data.repository;

import com.tordabex.name.data.remote.api.QuestApi;
import com.tordabex.name.database.dao.ActivityDao;
import com.tordabex.name.database.dao.QuestDao;
import com.tordabex.name.database.dao.SnapshotDao;
import com.tordabex.name.database.dao.UserDao;
import com.tordabex.name.refresh.RefreshCoordinator;
import com.tordabex.name.repository.UserRepository;
import com.tordabex.name.rewards.RewardEventBus;
import com.tordabex.name.sync.UserStateSynchronizerImpl;
import com.tordabex.name.update.AppUpdateGate;
import com.google.gson.Gson;

import javax.inject.Provider;

public final class QuestRepositoryImpl_Factory implements dagger.internal.Provider<QuestRepositoryImpl> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<QuestApi> questApiProvider;

  private final Provider<QuestDao> questDaoProvider;

  private final Provider<ActivityDao> activityDaoProvider;

  /**
   * This is a SnapshotDao, not the SnapshotStore that SnapshotStore_Factory builds from a
   * SnapshotDao and Gson; this repository receives Gson separately as well.
   */
  private final Provider<SnapshotDao> snapshotDaoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<QuestsUserSource> currentUserProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AppUpdateGate> gateProvider;

  /**
   * Typed as Provider<RewardEventBus> and resolved in get(), so this repository receives a bus
   * instance, whereas PendingAckRepository_Factory hands its repository an unresolved bus
   * provider.
   */
  private final Provider<RewardEventBus> rewardEventBusProvider;

  private final Provider<UserStateSynchronizerImpl> userStateSynchronizerProvider;

  private final Provider<RefreshCoordinator> refreshCoordinatorProvider;

  public QuestRepositoryImpl_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<QuestApi> questApiProvider, Provider<QuestDao> questDaoProvider,
      Provider<ActivityDao> activityDaoProvider, Provider<SnapshotDao> snapshotDaoProvider,
      Provider<UserDao> userDaoProvider, Provider<QuestsUserSource> currentUserProvider,
      Provider<Gson> gsonProvider, Provider<AppUpdateGate> gateProvider,
      Provider<RewardEventBus> rewardEventBusProvider,
      Provider<UserStateSynchronizerImpl> userStateSynchronizerProvider,
      Provider<RefreshCoordinator> refreshCoordinatorProvider) {
    // Fields are assigned without checks, so a null provider only fails once get() calls it.
    this.userRepositoryProvider = userRepositoryProvider;
    this.questApiProvider = questApiProvider;
    this.questDaoProvider = questDaoProvider;
    this.activityDaoProvider = activityDaoProvider;
    this.snapshotDaoProvider = snapshotDaoProvider;
    this.userDaoProvider = userDaoProvider;
    this.currentUserProvider = currentUserProvider;
    this.gsonProvider = gsonProvider;
    this.gateProvider = gateProvider;
    this.rewardEventBusProvider = rewardEventBusProvider;
    this.userStateSynchronizerProvider = userStateSynchronizerProvider;
    this.refreshCoordinatorProvider = refreshCoordinatorProvider;
  }

  @Override
  public QuestRepositoryImpl get() {
    // The twelve arguments are resolved left to right; a failure in any provider stops the rest,
    // and no repository is built. Each call returns a new QuestRepositoryImpl.
    return newInstance(userRepositoryProvider.get(), questApiProvider.get(), questDaoProvider.get(), activityDaoProvider.get(), snapshotDaoProvider.get(), userDaoProvider.get(), currentUserProvider.get(), gsonProvider.get(), gateProvider.get(), rewardEventBusProvider.get(), userStateSynchronizerProvider.get(), refreshCoordinatorProvider.get());
  }

  /**
   * Static twin of the constructor, with the same parameter order.
   */
  public static QuestRepositoryImpl_Factory create(
      Provider<UserRepository> userRepositoryProvider, Provider<QuestApi> questApiProvider,
      Provider<QuestDao> questDaoProvider, Provider<ActivityDao> activityDaoProvider,
      Provider<SnapshotDao> snapshotDaoProvider, Provider<UserDao> userDaoProvider,
      Provider<QuestsUserSource> currentUserProvider, Provider<Gson> gsonProvider,
      Provider<AppUpdateGate> gateProvider, Provider<RewardEventBus> rewardEventBusProvider,
      Provider<UserStateSynchronizerImpl> userStateSynchronizerProvider,
      Provider<RefreshCoordinator> refreshCoordinatorProvider) {
    return new QuestRepositoryImpl_Factory(userRepositoryProvider, questApiProvider, questDaoProvider, activityDaoProvider, snapshotDaoProvider, userDaoProvider, currentUserProvider, gsonProvider, gateProvider, rewardEventBusProvider, userStateSynchronizerProvider, refreshCoordinatorProvider);
  }

  /**
   * Direct construction from ready objects; the parameter list must stay in the exact order of the
   * QuestRepositoryImpl constructor.
   */
  public static QuestRepositoryImpl newInstance(UserRepository userRepository, QuestApi questApi,
      QuestDao questDao, ActivityDao activityDao, SnapshotDao snapshotDao, UserDao userDao,
      QuestsUserSource currentUser, Gson gson, AppUpdateGate gate, RewardEventBus rewardEventBus,
      UserStateSynchronizerImpl userStateSynchronizer, RefreshCoordinator refreshCoordinator) {
    return new QuestRepositoryImpl(userRepository, questApi, questDao, activityDao, snapshotDao, userDao, currentUser, gson, gate, rewardEventBus, userStateSynchronizer, refreshCoordinator);
  }
}
