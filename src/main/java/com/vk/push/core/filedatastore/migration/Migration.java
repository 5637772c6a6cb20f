/*
 * Two asynchronous steps on a Context via Kotlin continuations: one checks whether migration
 * applies, the other performs it.
 */
package com.vk.push.core.filedatastore.migration;

import android.content.Context;

import com.vk.push.core.filedatastore.JsonSerializableFileDataStoreImpl$processMigration$1;

import kotlin.coroutines.Continuation;

public interface Migration {
    Object migrate_gIAlu_s(Context sharedPreferences, Continuation continuation);

    Object shouldMigrate(Context sharedPreferences, JsonSerializableFileDataStoreImpl$processMigration$1 continuation);
}
