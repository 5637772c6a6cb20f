/*
 * Builds SnapshotStore objects for Dagger by pairing a SnapshotDao with a Gson instance. Both are
 * resolved from stored providers on each get(), the DAO first, and then passed to the
 * SnapshotStore constructor. InventoryRepository_Factory and ProfileRepositoryImpl_Factory both
 * take SnapshotStore providers.
 */
package com.tordabex.name.data.repository;

import com.tordabex.name.database.dao.SnapshotDao;
import com.google.gson.Gson;

import javax.inject.Provider;

public final class SnapshotStore_Factory implements dagger.internal.Provider<SnapshotStore> {
  private final Provider<SnapshotDao> daoProvider;

  private final Provider<Gson> gsonProvider;

  public SnapshotStore_Factory(Provider<SnapshotDao> daoProvider, Provider<Gson> gsonProvider) {
    this.daoProvider = daoProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SnapshotStore get() {
    return newInstance(daoProvider.get(), gsonProvider.get());
  }

  public static SnapshotStore_Factory create(Provider<SnapshotDao> daoProvider,
      Provider<Gson> gsonProvider) {
    return new SnapshotStore_Factory(daoProvider, gsonProvider);
  }

  public static SnapshotStore newInstance(SnapshotDao dao, Gson gson) {
    return new SnapshotStore(dao, gson);
  }
}
