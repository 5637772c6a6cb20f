/*
 * Produces EventRepository objects from the events API, the snapshot store, the current-user
 * source, Gson, the update gate and the refresh coordinator. create() or the constructor stores
 * the six providers without calling them. get() resolves them in that order and passes them to
 * newInstance(), which invokes the repository constructor.
 */
package com.tordabex.name.data.repository;

import com.tordabex.name.data.remote.api.EventsApi;
import com.tordabex.name.refresh.RefreshCoordinator;
import com.tordabex.name.update.AppUpdateGate;
import com.google.gson.Gson;

import javax.inject.Provider;

public final class EventRepository_Factory implements dagger.internal.Provider<EventRepository> {
  private final Provider<EventsApi> apiProvider;

  private final Provider<SnapshotStore> snapshotsProvider;

  private final Provider<QuestsUserSource> currentUserProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AppUpdateGate> gateProvider;

  private final Provider<RefreshCoordinator> refreshCoordinatorProvider;

  public EventRepository_Factory(Provider<EventsApi> apiProvider,
      Provider<SnapshotStore> snapshotsProvider, Provider<QuestsUserSource> currentUserProvider,
      Provider<Gson> gsonProvider, Provider<AppUpdateGate> gateProvider,
      Provider<RefreshCoordinator> refreshCoordinatorProvider) {
    this.apiProvider = apiProvider;
    this.snapshotsProvider = snapshotsProvider;
    this.currentUserProvider = currentUserProvider;
    this.gsonProvider = gsonProvider;
    this.gateProvider = gateProvider;
    this.refreshCoordinatorProvider = refreshCoordinatorProvider;
  }

  @Override
  public EventRepository get() {
    // A fresh repository is built on each call, and the resolved values are passed on unchecked.
    // Whether its collaborators are shared across calls depends only on what each provider
    // returns.
    return newInstance(apiProvider.get(), snapshotsProvider.get(), currentUserProvider.get(), gsonProvider.get(), gateProvider.get(), refreshCoordinatorProvider.get());
  }

  public static EventRepository_Factory create(Provider<EventsApi> apiProvider,
      Provider<SnapshotStore> snapshotsProvider, Provider<QuestsUserSource> currentUserProvider,
      Provider<Gson> gsonProvider, Provider<AppUpdateGate> gateProvider,
      Provider<RefreshCoordinator> refreshCoordinatorProvider) {
    return new EventRepository_Factory(apiProvider, snapshotsProvider, currentUserProvider, gsonProvider, gateProvider, refreshCoordinatorProvider);
  }

  /**
   * Parameters are positional and must follow the EventRepository constructor order, so a new
   * dependency needs matching edits to the fields, create(), get() and this method.
   */
  public static EventRepository newInstance(EventsApi api, SnapshotStore snapshots,
      QuestsUserSource currentUser, Gson gson, AppUpdateGate updateGate,
      RefreshCoordinator refreshCoordinator) {
    return new EventRepository(api, snapshots, currentUser, gson, updateGate, refreshCoordinator);
  }
}
