/*
 * Builds AuthInterceptor objects for the dependency graph from three providers: a token manager, a
 * Gson instance and session events. create() only stores the providers, while get() resolves all
 * three and hands them to newInstance(), which calls the constructor directly.
 */
package com.tordabex.name.data.remote.interceptor;

import com.tordabex.name.auth.AuthSessionEvents;
import com.tordabex.name.auth.TokenManager;
import com.google.gson.Gson;

import javax.inject.Provider;

public final class AuthInterceptor_Factory implements dagger.internal.Provider<AuthInterceptor> {
  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AuthSessionEvents> sessionEventsProvider;

  public AuthInterceptor_Factory(Provider<TokenManager> tokenManagerProvider,
      Provider<Gson> gsonProvider, Provider<AuthSessionEvents> sessionEventsProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
    this.gsonProvider = gsonProvider;
    this.sessionEventsProvider = sessionEventsProvider;
  }

  @Override
  public AuthInterceptor get() {
    // Each call resolves every provider again and constructs a fresh interceptor. The argument
    // order must match the AuthInterceptor constructor.
    return newInstance(tokenManagerProvider.get(), gsonProvider.get(), sessionEventsProvider.get());
  }

  public static AuthInterceptor_Factory create(Provider<TokenManager> tokenManagerProvider,
      Provider<Gson> gsonProvider, Provider<AuthSessionEvents> sessionEventsProvider) {
    return new AuthInterceptor_Factory(tokenManagerProvider, gsonProvider, sessionEventsProvider);
  }

  public static AuthInterceptor newInstance(TokenManager tokenManager, Gson gson,
      AuthSessionEvents sessionEvents) {
    return new AuthInterceptor(tokenManager, gson, sessionEvents);
  }
}
