/*
 * Creates ActivityHistoryRepositoryImpl from a user API and an activity DAO, both obtained through
 * providers that create() stores and get() resolves.
 */
package com.tordabex.name.data.repository;

import com.tordabex.name.data.remote.api.UserApi;
import com.tordabex.name.database.dao.ActivityDao;

import javax.inject.Provider;

public final class ActivityHistoryRepositoryImpl_Factory implements dagger.internal.Provider<ActivityHistoryRepositoryImpl> {
  private final Provider<UserApi> userApiProvider;

  private final Provider<ActivityDao> activityDaoProvider;

  public ActivityHistoryRepositoryImpl_Factory(Provider<UserApi> userApiProvider,
      Provider<ActivityDao> activityDaoProvider) {
    this.userApiProvider = userApiProvider;
    this.activityDaoProvider = activityDaoProvider;
  }

  @Override
  public ActivityHistoryRepositoryImpl get() {
    // Resolves the API before the DAO and builds a new repository on every call, with no null
    // checks on what the providers return.
    return newInstance(userApiProvider.get(), activityDaoProvider.get());
  }

  public static ActivityHistoryRepositoryImpl_Factory create(Provider<UserApi> userApiProvider,
      Provider<ActivityDao> activityDaoProvider) {
    return new ActivityHistoryRepositoryImpl_Factory(userApiProvider, activityDaoProvider);
  }

  /**
   * Direct construction path for callers that already hold both dependencies.
   */
  public static ActivityHistoryRepositoryImpl newInstance(UserApi userApi, ActivityDao activityDao) {
    return new ActivityHistoryRepositoryImpl(userApi, activityDao);
  }
}
