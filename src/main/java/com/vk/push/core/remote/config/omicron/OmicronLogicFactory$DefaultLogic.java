/*
 * Loads data for the id held in currentState in one of two ways chosen by mode. Mode 0 returns the
 * stored entry at once and queues a background refresh built from it. Any other mode first asks
 * the executor for fresh data and falls back to storage. Both paths report a cache hit or miss to
 * the config's analytics handler and return a non-null Data. The single-thread executor runs
 * refresh and wait tasks one at a time, in the order they are submitted.
 */
package com.vk.push.core.remote.config.omicron;

import androidx.annotation.NonNull;
import androidx.work.impl.Processor$$ExternalSyntheticLambda2;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.utils.IdGenerator$$ExternalSyntheticLambda0;

import com.vk.push.core.remote.config.omicron.retriever.DataQuery;

import java.util.Collections;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Dispatcher;

public final class OmicronLogicFactory$DefaultLogic extends ConstraintTracker {

  /**
   * 0 selects the return-cached-then-refresh path; every other value selects the wait path.
   */
  public final int mode;
  @NonNull
  public final OmicronLogicFactory factory;
  @NonNull
  public final ExecutorService executor;

  public OmicronLogicFactory$DefaultLogic(@NonNull OmicronLogicFactory factory, @NonNull OmicronConfig config, int mode) {
      super(factory, config);
      this.mode = mode;
      this.factory = factory;
      // There is only one worker thread, so a wait task queued behind a running refresh cannot
      // start until that refresh ends.
      this.executor = Executors.newSingleThreadExecutor();
  }

  @Override
  @NonNull
  public final Data loadData() {
    switch (mode) {
      case 0: {
        // Returns cached data at once and refreshes it in the background
        Data lastData;
        @NonNull DataId id = (DataId) this.currentState;
        Data lastData2 = factory.storage.getData(id);
        DataQuery query;
        @NonNull OmicronConfig config = (OmicronConfig) this.lock;
        if (lastData2 == null) {
          lastData = new Data(new Dispatcher(17));
          DataQuery proto = new DataQuery();
          proto.environment = config.environment;
          proto.fingerprints.addAll(config.fingerprints);
          // This check comes after copying from config, so a config without an environment throws
          // before any refresh is queued.
          if (proto.environment == null) {
            throw new IllegalArgumentException("environment is required");
          }
          query = new DataQuery(proto);
          config.analyticsHandler.onCacheMiss(id);
        } else {
          lastData = lastData2;
          DataQuery proto = new DataQuery();
          // Unlike the miss branch, this query carries the cached entry's version, condition and
          // segments. Segments is passed on read-only, and null stays null.
          proto.version = lastData.version;
          proto.condition = lastData.condition;
          proto.segments = lastData.segments == null ? null : Collections.unmodifiableMap(lastData.segments);
          proto.environment = config.environment;
          proto.fingerprints.addAll(config.fingerprints);
          if (proto.environment == null) {
            throw new IllegalArgumentException("environment is required");
          }
          query = new DataQuery(proto);
          onCacheHit();
        }
        // The refresh runs on the executor, and the caller gets lastData without waiting for it.
        executor.execute(
            new Processor$$ExternalSyntheticLambda2(this, 22, query)
        );
        return lastData;
      }
      default: {
        // Waits for fresh data and falls back to the cache if it doesn't arrive in time
        @NonNull DataId id = (DataId) this.currentState;
        Future<?> future = executor.submit(new IdGenerator$$ExternalSyntheticLambda0(1, this));
        @NonNull OmicronConfig config = (OmicronConfig) this.lock;
        AnalyticsHandler analyticsHandler = config.analyticsHandler;
        // Casting 0.0F gives 0 ms, so get returns only if the task has already finished; otherwise
        // it throws TimeoutException at once.
        long timeoutMillis = (long) 0.0F;
        Data lastData = null;
        try {
          lastData = (Data) future.get(timeoutMillis, TimeUnit.MILLISECONDS);
          analyticsHandler.onWaitForActualOnTime(id);
        } catch (ExecutionException | InterruptedException e) {
          // falls back to the cached data below
        } catch (TimeoutException e) {
          analyticsHandler.onWaitForActualTimeout(id);
        }
        // This is reached on a timeout, on a failed or interrupted task, and when the task yields
        // null.
        if (lastData == null) {
          lastData = factory.storage.getData(id);
          if (lastData == null) {
            lastData = new Data(new Dispatcher(17));
            config.analyticsHandler.onCacheMiss(id);
          } else {
            onCacheHit();
          }
        }
        return lastData;
      }
    }
  }

}
