/*
 * Acts as a property delegate that creates one JsonSerializableFileDataStoreImpl on first read,
 * using the Context the property belongs to. Every later read returns that same store, even for
 * another Context.
 */
package com.vk.push.core.filedatastore

import android.content.Context
import com.vk.push.core.data.repository.CrashReporterRepository
import com.vk.push.core.filedatastore.migration.Migration
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

internal class FileDataStoreDelegate(
    private val name: String,
    private val deserializer: JsonDeserializer,
    private val migration: Migration,
    private val crashReporterRepository: CrashReporterRepository,
    private val cacheOnError: Boolean,
    private val clearOnCorruption: Boolean,
    private val scope: CoroutineScope,
) {

    /**
     * Volatile so that a store published by one thread is seen by others at the unlocked first
     * check.
     */
    @Volatile
    private var INSTANCE: JsonSerializableFileDataStoreImpl? = null

    operator fun getValue(
        thisRef: Context,
        property: KProperty<*>,
    ): FileDataStore {
        if (INSTANCE == null) {
            synchronized(this) {
                // Checked again under the lock, since another thread may have created the store
                // after the first check.
                if (INSTANCE == null) {
                    INSTANCE = JsonSerializableFileDataStoreImpl(
                        context = thisRef,
                        name = name,
                        deserializer = deserializer,
                        migration = migration,
                        crashReporterRepository = crashReporterRepository,
                        cacheOnError = cacheOnError,
                        clearOnCorruption = clearOnCorruption,
                        scope = scope
                    )
                }
            }
        }
        return INSTANCE!!
    }
}
