/*
 * Builds SharedPrefsSettingsRepository objects for Dagger from a single Context provider. get()
 * resolves the Context each time it is called and passes it to newInstance, which calls the
 * constructor, so each call yields a new repository.
 */
package com.tordabex.name.data.repository;

import android.content.Context;

import javax.inject.Provider;

public final class SharedPrefsSettingsRepository_Factory implements dagger.internal.Provider<SharedPrefsSettingsRepository> {
  private final Provider<Context> contextProvider;

  public SharedPrefsSettingsRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefsSettingsRepository get() {
    return newInstance(contextProvider.get());
  }

  public static SharedPrefsSettingsRepository_Factory create(
      Provider<Context> contextProvider) {
    return new SharedPrefsSettingsRepository_Factory(contextProvider);
  }

  public static SharedPrefsSettingsRepository newInstance(Context context) {
    return new SharedPrefsSettingsRepository(context);
  }
}
