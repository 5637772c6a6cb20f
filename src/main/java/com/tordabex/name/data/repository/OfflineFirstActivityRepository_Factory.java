/*
 * Builds OfflineFirstActivityRepository instances for Dagger from five stored providers: an
 * activity DAO, an activity API, AuthRepository, an Android Context and AppUpdateGate.
 * Construction and create only store the providers. get() resolves all five in parameter order and
 * passes them to newInstance, which calls the repository constructor.
 */
package com.tordabex.name.data.repository;

import android.content.Context;

import com.tordabex.name.data.remote.api.ActivityApi;
import com.tordabex.name.database.dao.ActivityDao;
import com.tordabex.name.repository.AuthRepository;
import com.tordabex.name.update.AppUpdateGate;

import javax.inject.Provider;

public final class OfflineFirstActivityRepository_Factory implements dagger.internal.Provider<OfflineFirstActivityRepository> {
  private final Provider<ActivityDao> activityDaoProvider;

  private final Provider<ActivityApi> activityApiProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  /**
   * The Context is resolved on each get() like the other dependencies; which Context is supplied
   * is decided by the provider, not by this factory.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AppUpdateGate> gateProvider;

  public OfflineFirstActivityRepository_Factory(Provider<ActivityDao> activityDaoProvider,
      Provider<ActivityApi> activityApiProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider<Context> contextProvider, Provider<AppUpdateGate> gateProvider) {
    this.activityDaoProvider = activityDaoProvider;
    this.activityApiProvider = activityApiProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.contextProvider = contextProvider;
    this.gateProvider = gateProvider;
  }

  @Override
  public OfflineFirstActivityRepository get() {
    // A new repository is created on every call; if any provider throws, the providers after it
    // are not asked.
    return newInstance(activityDaoProvider.get(), activityApiProvider.get(), authRepositoryProvider.get(), contextProvider.get(), gateProvider.get());
  }

  public static OfflineFirstActivityRepository_Factory create(
      Provider<ActivityDao> activityDaoProvider, Provider<ActivityApi> activityApiProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<Context> contextProvider,
      Provider<AppUpdateGate> gateProvider) {
    return new OfflineFirstActivityRepository_Factory(activityDaoProvider, activityApiProvider, authRepositoryProvider, contextProvider, gateProvider);
  }

  /**
   * Direct construction path for callers that already hold the five objects; the argument order
   * must track the repository constructor.
   */
  public static OfflineFirstActivityRepository newInstance(ActivityDao activityDao,
      ActivityApi activityApi, AuthRepository authRepository, Context context, AppUpdateGate gate) {
    return new OfflineFirstActivityRepository(activityDao, activityApi, authRepository, context, gate);
  }
}
