/*
 * Builds StoryRepository instances by resolving five stored providers on each get() call and
 * handing the results to newInstance, which invokes the StoryRepository constructor. Every call
 * therefore yields a new repository. create produces the same factory as the constructor, and
 * newInstance accepts dependencies that are already resolved.
 */
package com.tordabex.name.data.repository;

import com.tordabex.name.data.remote.api.QuestApi;
import com.tordabex.name.database.dao.SnapshotDao;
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
public final class StoryRepository_Factory implements Provider<StoryRepository> {
  // Held as providers rather than values, so no dependency is obtained until get() is called.
  private final javax.inject.Provider<QuestApi> questApiProvider;

  private final javax.inject.Provider<SnapshotDao> snapshotDaoProvider;

  private final javax.inject.Provider<QuestsUserSource> currentUserProvider;

  private final javax.inject.Provider<Gson> gsonProvider;

  private final javax.inject.Provider<AppUpdateGate> gateProvider;

  public StoryRepository_Factory(javax.inject.Provider<QuestApi> questApiProvider,
      javax.inject.Provider<SnapshotDao> snapshotDaoProvider, javax.inject.Provider<QuestsUserSource> currentUserProvider,
      javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<AppUpdateGate> gateProvider) {
    this.questApiProvider = questApiProvider;
    this.snapshotDaoProvider = snapshotDaoProvider;
    this.currentUserProvider = currentUserProvider;
    this.gsonProvider = gsonProvider;
    this.gateProvider = gateProvider;
  }

  @Override
  public StoryRepository get() {
    // Each call resolves all five providers again and builds a new StoryRepository. An exception
    // from any provider propagates, and no repository is returned.
    return newInstance(questApiProvider.get(), snapshotDaoProvider.get(), currentUserProvider.get(), gsonProvider.get(), gateProvider.get());
  }

  public static StoryRepository_Factory create(javax.inject.Provider<QuestApi> questApiProvider,
      javax.inject.Provider<SnapshotDao> snapshotDaoProvider, javax.inject.Provider<QuestsUserSource> currentUserProvider,
      javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<AppUpdateGate> gateProvider) {
    // Equivalent to the public constructor, taking the providers in the same order.
    return new StoryRepository_Factory(questApiProvider, snapshotDaoProvider, currentUserProvider, gsonProvider, gateProvider);
  }

  // Direct construction path with no provider lookup, for use when the dependencies are already in
  // hand. Arguments are passed through without checks.
  public static StoryRepository newInstance(QuestApi questApi, SnapshotDao snapshotDao,
      QuestsUserSource currentUser, Gson gson, AppUpdateGate gate) {
    return new StoryRepository(questApi, snapshotDao, currentUser, gson, gate);
  }
}
