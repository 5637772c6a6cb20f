/*
 * Builds ProfileSyncState objects for Dagger by resolving an Android Context from its provider on
 * each get() and passing it to the constructor; newInstance does the same with a Context the
 * caller already holds.
 */
package com.tordabex.name.data.repository;

import android.content.Context;

import javax.inject.Provider;

public final class ProfileSyncState_Factory implements dagger.internal.Provider<ProfileSyncState> {
  private final Provider<Context> contextProvider;

  public ProfileSyncState_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ProfileSyncState get() {
    return newInstance(contextProvider.get());
  }

  public static ProfileSyncState_Factory create(Provider<Context> contextProvider) {
    return new ProfileSyncState_Factory(contextProvider);
  }

  public static ProfileSyncState newInstance(Context context) {
    return new ProfileSyncState(context);
  }
}
