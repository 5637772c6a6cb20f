/*
 * A shared analytics handler that does nothing: every callback for cache hits and misses, waits
 * for fresh data, config requests and responses has an empty body, so code that needs a handler
 * can report events with no side effects.
 */
package com.vk.push.core.remote.config.omicron;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class OmicronEnvironment$4 implements AnalyticsHandler {
  /**
   * One shared instance is enough because the class holds no state.
   */
  public static final OmicronEnvironment$4 RELEASE = new OmicronEnvironment$4();

  @Override
  public void onCacheHit(@NonNull DataId id, boolean isStopgap) {
  }

  @Override
  public void onCacheMiss(@NonNull DataId id) {

  }

  @Override
  public void onCacheUpdated(@NonNull DataId id) {

  }

  @Override
  public void onWaitForActualOnTime(@NonNull DataId id) {

  }

  @Override
  public void onWaitForActualTimeout(@NonNull DataId id) {

  }

  @Override
  public void onGetDataError(@NonNull String message, @Nullable Throwable error) {

  }

  @Override
  public void onConfigReceivedFromNetwork(@NonNull String config) {

  }

  @Override
  public void onConfigRequestStarted(@NonNull String url) {

  }

  /**
   * The response code is ignored, like every other argument.
   */
  @Override
  public void onConfigRequestEnded(int code) {

  }

  @Override
  public void onConfigRequestFailedWithException(@NonNull Throwable throwable) {

  }

  @Override
  public void onResponseSuccess(@NonNull DataId id) {

  }

  @Override
  public void onResponseNotModified(@NonNull DataId id) {

  }

  @Override
  public void onResponseError(@NonNull DataId id, int code) {

  }

  @Override
  public void onResponseParseException(@NonNull DataId id, @NonNull ParseException throwable) {

  }

  @Override
  public void onResponseException(@NonNull DataId id, @NonNull Throwable throwable) {

  }
}
