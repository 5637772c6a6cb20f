/*
 * Lazily builds one shared DeviceIdRepositoryImpl from the given context and logger, using
 * double-checked locking so concurrent callers receive the same instance. Later calls return it
 * and ignore their arguments.
 */
package com.vk.push.core.deviceid

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.Data
import coil.network.EmptyNetworkObserver
import com.vk.push.common.Logger
import okhttp3.Dispatcher
import ru.rustore.sdk.pushclient.retry.ContextDataSource

@SuppressLint("StaticFieldLeak")
internal object DeviceIdRepositoryProvider {
    /**
     * Volatile makes the write done under the lock visible to threads reading outside it.
     */
    @Volatile
    private var instanceNullable: DeviceIdRepositoryImpl? = null

    fun initIfRequired(context: Context?, logger: Logger): DeviceIdRepositoryImpl {
        // A single read serves the lock-free fast path once initialized.
        var instance = instanceNullable
        if (instance == null) {
            synchronized(this) {
                // Re-checked under the lock, since another thread may have created it after the
                // first read.
                if (instanceNullable == null) {
                    instanceNullable = DeviceIdRepositoryImpl(
                        dataStore = Data.Builder(23, Dispatcher(context, "device_id.txt")),
                        legacyDataStore = ContextDataSource(context, '\u0000'),
                        requestManager = EmptyNetworkObserver(29),
                        logger = logger,
                    )
                }
                instance = instanceNullable
                if (instance == null) {
                    throw IllegalStateException("DeviceIdProvider was not initialized!")
                }
            }
        }
        return instance
    }
}
