/*
 * Supplies ServerAuthDataSource instances by resolving five providers on each get() call: the auth
 * API, user API, token manager, user DAO and profile sync state. The results go to newInstance,
 * which calls the ServerAuthDataSource constructor. Nothing is cached, so every get() creates a
 * separate data source, and sharing one instance depends on whatever wraps this factory. create
 * and the constructor are interchangeable ways to build the factory.
 */
package com.tordabex.name.data.source;

import com.tordabex.name.auth.TokenManager;
import com.tordabex.name.data.remote.api.AuthApi;
import com.tordabex.name.data.remote.api.UserApi;
import com.tordabex.name.data.repository.ProfileSyncState;
import com.tordabex.name.database.dao.UserDao;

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
public final class ServerAuthDataSource_Factory implements Provider<ServerAuthDataSource> {
  // Stored as providers so that each dependency is resolved only when get() runs, not when the
  // factory is built.
  private final javax.inject.Provider<AuthApi> authApiProvider;

  private final javax.inject.Provider<UserApi> userApiProvider;

  private final javax.inject.Provider<TokenManager> tokenManagerProvider;

  private final javax.inject.Provider<UserDao> userDaoProvider;

  private final javax.inject.Provider<ProfileSyncState> profileSyncStateProvider;

  public ServerAuthDataSource_Factory(javax.inject.Provider<AuthApi> authApiProvider,
      javax.inject.Provider<UserApi> userApiProvider, javax.inject.Provider<TokenManager> tokenManagerProvider,
      javax.inject.Provider<UserDao> userDaoProvider, javax.inject.Provider<ProfileSyncState> profileSyncStateProvider) {
    this.authApiProvider = authApiProvider;
    this.userApiProvider = userApiProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.userDaoProvider = userDaoProvider;
    this.profileSyncStateProvider = profileSyncStateProvider;
  }

  @Override
  public ServerAuthDataSource get() {
    // Resolves the providers left to right in constructor parameter order. If any get() throws,
    // construction stops and the exception reaches the caller.
    return newInstance(authApiProvider.get(), userApiProvider.get(), tokenManagerProvider.get(), userDaoProvider.get(), profileSyncStateProvider.get());
  }

  public static ServerAuthDataSource_Factory create(javax.inject.Provider<AuthApi> authApiProvider,
      javax.inject.Provider<UserApi> userApiProvider, javax.inject.Provider<TokenManager> tokenManagerProvider,
      javax.inject.Provider<UserDao> userDaoProvider,
      javax.inject.Provider<ProfileSyncState> profileSyncStateProvider) {
    // Same outcome as the public constructor.
    return new ServerAuthDataSource_Factory(authApiProvider, userApiProvider, tokenManagerProvider, userDaoProvider, profileSyncStateProvider);
  }

  // Bypasses the providers and passes the given objects straight to the constructor without
  // checks.
  public static ServerAuthDataSource newInstance(AuthApi authApi, UserApi userApi,
      TokenManager tokenManager, UserDao userDao, ProfileSyncState profileSyncState) {
    return new ServerAuthDataSource(authApi, userApi, tokenManager, userDao, profileSyncState);
  }
}
