/*
 * Supplies ClientContextInterceptor objects built from an update gate and a Gson instance, both
 * taken from providers that are stored when the factory is created and only read when get() runs.
 */
package com.tordabex.name.data.remote.interceptor;

import com.tordabex.name.update.AppUpdateGate;
import com.google.gson.Gson;

import javax.inject.Provider;

public final class ClientContextInterceptor_Factory implements dagger.internal.Provider<ClientContextInterceptor> {
  private final Provider<AppUpdateGate> gateProvider;

  private final Provider<Gson> gsonProvider;

  public ClientContextInterceptor_Factory(Provider<AppUpdateGate> gateProvider,
      Provider<Gson> gsonProvider) {
    this.gateProvider = gateProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ClientContextInterceptor get() {
    // No instance is cached here: every get() pulls the gate first, then Gson, and builds a new
    // interceptor.
    return newInstance(gateProvider.get(), gsonProvider.get());
  }

  public static ClientContextInterceptor_Factory create(Provider<AppUpdateGate> gateProvider,
      Provider<Gson> gsonProvider) {
    return new ClientContextInterceptor_Factory(gateProvider, gsonProvider);
  }

  public static ClientContextInterceptor newInstance(AppUpdateGate gate, Gson gson) {
    return new ClientContextInterceptor(gate, gson);
  }
}
