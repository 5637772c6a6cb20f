/*
 * Loads data from the factory's storage alone and never fetches. A stored entry is reported as a
 * cache hit and a missing one as a miss.
 */
package com.vk.push.core.remote.config.omicron;

import androidx.annotation.NonNull;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

import okhttp3.Dispatcher;

public final class OmicronLogicFactory$CacheOnlyLogic extends ConstraintTracker {
  @NonNull
  public final OmicronLogicFactory factory;

  public OmicronLogicFactory$CacheOnlyLogic(@NonNull OmicronLogicFactory factory, @NonNull OmicronConfig config) {
      super(factory, config);
      this.factory = factory;
  }

  @Override
  @NonNull
  public final Data loadData() {
    @NonNull DataId id = (DataId) this.currentState;
    Data lastData = factory.storage.getData(id);
    if (lastData == null) {
      // On a miss a newly built Data is returned instead of null, so loadData never yields null.
      lastData = new Data(new Dispatcher(17));
      ((OmicronConfig) lock).analyticsHandler.onCacheMiss(id);
    } else {
      onCacheHit();
    }
    return lastData;
  }
}
