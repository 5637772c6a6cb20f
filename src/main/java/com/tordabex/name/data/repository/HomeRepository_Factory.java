/*
 * Wires HomeRepository with ten dependencies: the home API, the snapshot store, the user and
 * activity DAOs, the current-user source, Gson, the update gate, the tab badge repository, the
 * refresh coordinator and the inbox badge store. Each arrives as a provider that create() or the
 * constructor stores untouched. Only get() resolves them, in declaration order, and passes them
 * positionally to newInstance(), which calls the HomeRepository constructor directly.
 */
package com.tordabex.name.data.repository;

import com.tordabex.name.data.remote.api.HomeApi;
import com.tordabex.name.database.dao.ActivityDao;
import com.tordabex.name.database.dao.UserDao;
import com.tordabex.name.navigation.TabBadgeRepository;
import com.tordabex.name.refresh.RefreshCoordinator;
import com.tordabex.name.update.AppUpdateGate;
import com.google.gson.Gson;

import javax.inject.Provider;

public final class HomeRepository_Factory implements dagger.internal.Provider<HomeRepository> {
  private final Provider<HomeApi> apiProvider;

  private final Provider<SnapshotStore> snapshotsProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<ActivityDao> activityDaoProvider;

  private final Provider<QuestsUserSource> currentUserProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AppUpdateGate> gateProvider;

  private final Provider<TabBadgeRepository> tabBadgesProvider;

  private final Provider<RefreshCoordinator> refreshCoordinatorProvider;

  /**
   * InboxRepository_Factory also receives a provider of this InboxBadgeStore type, so both
   * repositories see one store whenever the providers hand back the same instance.
   */
  private final Provider<InboxBadgeStore> inboxBadgeProvider;

  /**
   * Only stores the providers; none of them is called here.
   */
  public HomeRepository_Factory(Provider<HomeApi> apiProvider,
      Provider<SnapshotStore> snapshotsProvider, Provider<UserDao> userDaoProvider,
      Provider<ActivityDao> activityDaoProvider, Provider<QuestsUserSource> currentUserProvider,
      Provider<Gson> gsonProvider, Provider<AppUpdateGate> gateProvider,
      Provider<TabBadgeRepository> tabBadgesProvider,
      Provider<RefreshCoordinator> refreshCoordinatorProvider,
      Provider<InboxBadgeStore> inboxBadgeProvider) {
    this.apiProvider = apiProvider;
    this.snapshotsProvider = snapshotsProvider;
    this.userDaoProvider = userDaoProvider;
    this.activityDaoProvider = activityDaoProvider;
    this.currentUserProvider = currentUserProvider;
    this.gsonProvider = gsonProvider;
    this.gateProvider = gateProvider;
    this.tabBadgesProvider = tabBadgesProvider;
    this.refreshCoordinatorProvider = refreshCoordinatorProvider;
    this.inboxBadgeProvider = inboxBadgeProvider;
  }

  @Override
  public HomeRepository get() {
    // Resolves all ten providers on each call and builds a new repository. A provider that throws
    // aborts the call before the HomeRepository constructor runs.
    return newInstance(apiProvider.get(), snapshotsProvider.get(), userDaoProvider.get(), activityDaoProvider.get(), currentUserProvider.get(), gsonProvider.get(), gateProvider.get(), tabBadgesProvider.get(), refreshCoordinatorProvider.get(), inboxBadgeProvider.get());
  }

  public static HomeRepository_Factory create(Provider<HomeApi> apiProvider,
      Provider<SnapshotStore> snapshotsProvider, Provider<UserDao> userDaoProvider,
      Provider<ActivityDao> activityDaoProvider, Provider<QuestsUserSource> currentUserProvider,
      Provider<Gson> gsonProvider, Provider<AppUpdateGate> gateProvider,
      Provider<TabBadgeRepository> tabBadgesProvider,
      Provider<RefreshCoordinator> refreshCoordinatorProvider,
      Provider<InboxBadgeStore> inboxBadgeProvider) {
    return new HomeRepository_Factory(apiProvider, snapshotsProvider, userDaoProvider, activityDaoProvider, currentUserProvider, gsonProvider, gateProvider, tabBadgesProvider, refreshCoordinatorProvider, inboxBadgeProvider);
  }

  /**
   * Parameter order must match the HomeRepository constructor exactly. Since every type is
   * distinct, the compiler reports a mismatch, and this method also serves callers that already
   * hold all ten instances.
   */
  public static HomeRepository newInstance(HomeApi api, SnapshotStore snapshots, UserDao userDao,
      ActivityDao activityDao, QuestsUserSource currentUser, Gson gson, AppUpdateGate updateGate,
      TabBadgeRepository tabBadges, RefreshCoordinator refreshCoordinator,
      InboxBadgeStore inboxBadge) {
    return new HomeRepository(api, snapshots, userDao, activityDao, currentUser, gson, updateGate, tabBadges, refreshCoordinator, inboxBadge);
  }
}
