/*
 * Builds ProfileRepositoryImpl instances for Dagger from nine stored providers, among them
 * UserRepository, UserApi, ProfileSyncState, UserDao, SnapshotStore and RefreshCoordinator. The
 * constructor and create only keep the providers. get() resolves all nine in parameter order and
 * passes them to newInstance, which calls the repository constructor. ProfileSyncState and
 * SnapshotStore each have their own factory in this package.
 */
package com.tordabex.name.data.repository;

import com.tordabex.name.data.remote.api.UserApi;
import com.tordabex.name.database.dao.UserDao;
import com.tordabex.name.refresh.RefreshCoordinator;
import com.tordabex.name.repository.UserRepository;
import com.tordabex.name.update.AppUpdateGate;
import com.google.gson.Gson;

import javax.inject.Provider;

public final class ProfileRepositoryImpl_Factory implements dagger.internal.Provider<ProfileRepositoryImpl> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UserApi> userApiProvider;

  /**
   * Whether this repository shares its ProfileSyncState with other code depends on what this
   * provider returns, not on this factory.
   */
  private final Provider<ProfileSyncState> profileSyncStateProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<SnapshotStore> snapshotsProvider;

  private final Provider<QuestsUserSource> currentUserProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AppUpdateGate> gateProvider;

  private final Provider<RefreshCoordinator> refreshCoordinatorProvider;

  public ProfileRepositoryImpl_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<UserApi> userApiProvider, Provider<ProfileSyncState> profileSyncStateProvider,
      Provider<UserDao> userDaoProvider, Provider<SnapshotStore> snapshotsProvider,
      Provider<QuestsUserSource> currentUserProvider, Provider<Gson> gsonProvider,
      Provider<AppUpdateGate> gateProvider, Provider<RefreshCoordinator> refreshCoordinatorProvider) {
    // Providers are stored without null checks, so a missing provider shows up as a
    // NullPointerException only on the first get().
    this.userRepositoryProvider = userRepositoryProvider;
    this.userApiProvider = userApiProvider;
    this.profileSyncStateProvider = profileSyncStateProvider;
    this.userDaoProvider = userDaoProvider;
    this.snapshotsProvider = snapshotsProvider;
    this.currentUserProvider = currentUserProvider;
    this.gsonProvider = gsonProvider;
    this.gateProvider = gateProvider;
    this.refreshCoordinatorProvider = refreshCoordinatorProvider;
  }

  @Override
  public ProfileRepositoryImpl get() {
    // Each call builds a fresh ProfileRepositoryImpl; if a provider throws, the later providers
    // are not asked and nothing is built.
    return newInstance(userRepositoryProvider.get(), userApiProvider.get(), profileSyncStateProvider.get(), userDaoProvider.get(), snapshotsProvider.get(), currentUserProvider.get(), gsonProvider.get(), gateProvider.get(), refreshCoordinatorProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the providers in the same order.
   */
  public static ProfileRepositoryImpl_Factory create(
      Provider<UserRepository> userRepositoryProvider, Provider<UserApi> userApiProvider,
      Provider<ProfileSyncState> profileSyncStateProvider, Provider<UserDao> userDaoProvider,
      Provider<SnapshotStore> snapshotsProvider, Provider<QuestsUserSource> currentUserProvider,
      Provider<Gson> gsonProvider, Provider<AppUpdateGate> gateProvider,
      Provider<RefreshCoordinator> refreshCoordinatorProvider) {
    return new ProfileRepositoryImpl_Factory(userRepositoryProvider, userApiProvider, profileSyncStateProvider, userDaoProvider, snapshotsProvider, currentUserProvider, gsonProvider, gateProvider, refreshCoordinatorProvider);
  }

  /**
   * Builds from ready objects without providers; the parameter order must be kept in step with the
   * ProfileRepositoryImpl constructor.
   */
  public static ProfileRepositoryImpl newInstance(UserRepository userRepository, UserApi userApi,
      ProfileSyncState profileSyncState, UserDao userDao, SnapshotStore snapshots,
      QuestsUserSource currentUser, Gson gson, AppUpdateGate gate,
      RefreshCoordinator refreshCoordinator) {
    return new ProfileRepositoryImpl(userRepository, userApi, profileSyncState, userDao, snapshots, currentUser, gson, gate, refreshCoordinator);
  }
}
