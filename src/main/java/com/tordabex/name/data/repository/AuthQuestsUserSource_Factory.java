/*
 * Wraps an AuthRepository provider and, on each get(), resolves it and builds a new
 * AuthQuestsUserSource through newInstance().
 */
package com.tordabex.name.data.repository;

import com.tordabex.name.repository.AuthRepository;

import javax.inject.Provider;

public final class AuthQuestsUserSource_Factory implements dagger.internal.Provider<AuthQuestsUserSource> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public AuthQuestsUserSource_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public AuthQuestsUserSource get() {
    // The provider is consulted only here and not when the factory is created, so building the
    // factory never forces an AuthRepository into existence.
    return newInstance(authRepositoryProvider.get());
  }

  public static AuthQuestsUserSource_Factory create(
      Provider<AuthRepository> authRepositoryProvider) {
    return new AuthQuestsUserSource_Factory(authRepositoryProvider);
  }

  public static AuthQuestsUserSource newInstance(AuthRepository authRepository) {
    return new AuthQuestsUserSource(authRepository);
  }
}
