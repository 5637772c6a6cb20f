/*
 * Holds the collaborators that the loading logics share: the storage they read cached Data from,
 * plus the retriever, timetable and time provider objects passed in at construction.
 */
package com.vk.push.core.remote.config.omicron;

import androidx.annotation.NonNull;

import com.vk.push.core.remote.config.omicron.storage.SerializationDataStorage;

import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;

import okio.Path$Companion;

import retrofit2.OkHttpCall$1;

public final class OmicronLogicFactory {
  /**
   * Minutes is the unit the factory offers as its default.
   */
  public static final TimeUnit DEFAULT_TIME_UNIT = TimeUnit.MINUTES;

  @NonNull
  public final SerializationDataStorage storage;
  @NonNull
  public final Dispatcher retriever;
  @NonNull
  public final OkHttpCall$1 timetable;
  @NonNull
  public final Path$Companion timeProvider;

  public OmicronLogicFactory(
      @NonNull SerializationDataStorage storage,
      @NonNull Dispatcher retriever,
      @NonNull OkHttpCall$1 timeTable,
      @NonNull Path$Companion timeProvider,
      @NonNull Path$Companion backpressureStrategy
  ) {
    this.storage = storage;
    this.retriever = retriever;
    this.timetable = timeTable;
    this.timeProvider = timeProvider;
  }
}
