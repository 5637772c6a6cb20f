/*
 * Supplies HistoryRepository instances wired to the user API, the activity and user DAOs, the
 * snapshot store, the current-user source, Gson and the update gate. create() and the constructor
 * only record the seven providers. get() resolves them in that order and hands the results to
 * newInstance(), which runs the repository constructor.
 */
package com.tordabex.name.data.repository;

import com.tordabex.name.data.remote.api.UserApi;
import com.tordabex.name.database.dao.ActivityDao;
import com.tordabex.name.database.dao.UserDao;
import com.tordabex.name.update.AppUpdateGate;
import com.google.gson.Gson;

import javax.inject.Provider;

public final class HistoryRepository_Factory implements dagger.internal.Provider<HistoryRepository> {
  private final Provider<UserApi> userApiProvider;

  private final Provider<ActivityDao> activityDaoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<SnapshotStore> snapshotsProvider;

  private final Provider<QuestsUserSource> currentUserProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AppUpdateGate> gateProvider;

  /**
   * Holding providers instead of values lets the factory be built before any of its dependencies
   * exist.
   */
  public HistoryRepository_Factory(Provider<UserApi> userApiProvider,
      Provider<ActivityDao> activityDaoProvider, Provider<UserDao> userDaoProvider,
      Provider<SnapshotStore> snapshotsProvider, Provider<QuestsUserSource> currentUserProvider,
      Provider<Gson> gsonProvider, Provider<AppUpdateGate> gateProvider) {
    this.userApiProvider = userApiProvider;
    this.activityDaoProvider = activityDaoProvider;
    this.userDaoProvider = userDaoProvider;
    this.snapshotsProvider = snapshotsProvider;
    this.currentUserProvider = currentUserProvider;
    this.gsonProvider = gsonProvider;
    this.gateProvider = gateProvider;
  }

  @Override
  public HistoryRepository get() {
    // Every call fetches all seven dependencies and returns a new repository, so nothing is cached
    // at this level.
    return newInstance(userApiProvider.get(), activityDaoProvider.get(), userDaoProvider.get(), snapshotsProvider.get(), currentUserProvider.get(), gsonProvider.get(), gateProvider.get());
  }

  public static HistoryRepository_Factory create(Provider<UserApi> userApiProvider,
      Provider<ActivityDao> activityDaoProvider, Provider<UserDao> userDaoProvider,
      Provider<SnapshotStore> snapshotsProvider, Provider<QuestsUserSource> currentUserProvider,
      Provider<Gson> gsonProvider, Provider<AppUpdateGate> gateProvider) {
    return new HistoryRepository_Factory(userApiProvider, activityDaoProvider, userDaoProvider, snapshotsProvider, currentUserProvider, gsonProvider, gateProvider);
  }

  /**
   * The two DAO parameters differ in type, so swapping ActivityDao and UserDao against the
   * constructor fails to compile. The order must still track the HistoryRepository constructor.
   */
  public static HistoryRepository newInstance(UserApi userApi, ActivityDao activityDao,
      UserDao userDao, SnapshotStore snapshots, QuestsUserSource currentUser, Gson gson,
      AppUpdateGate updateGate) {
    return new HistoryRepository(userApi, activityDao, userDao, snapshots, currentUser, gson, updateGate);
  }
}
