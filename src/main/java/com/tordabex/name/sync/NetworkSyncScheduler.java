package com.tordabex.name.sync;

import android.content.Context;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.PeriodicWorkRequest;
import androidx.work.PeriodicWorkRequest$Builder;
import androidx.work.impl.WorkManagerImpl;

import coil.decode.BitmapFactoryDecoder$$ExternalSyntheticLambda2;
import coil.network.RealNetworkObserver$networkCallback$1;
import coil.size.Dimension;
import coil.util._FileSystems;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.SynchronizedLazyImpl;
import kotlin.collections.CollectionsKt;

/**
 * Schedules one-off and 15-minute periodic runs of the activity sync worker.
 */
public final class NetworkSyncScheduler {
    public final Context context;
    public final SynchronizedLazyImpl connectivityManager$delegate;
    public boolean isRegistered;
    public final RealNetworkObserver$networkCallback$1 networkCallback;

    public NetworkSyncScheduler(Context context) {
        this.context = context;
        // The connectivity manager is looked up only on first use; SynchronizedLazyImpl makes that
        // first lookup run once even across threads.
        this.connectivityManager$delegate = _FileSystems.lazy(new BitmapFactoryDecoder$$ExternalSyntheticLambda2(19, this));
        this.networkCallback = new RealNetworkObserver$networkCallback$1(2, this);
    }

    public final void scheduleSyncWorker() {
        Dimension.enqueue(this.context, 2);
        Log.d("NetworkSyncScheduler", "SyncWorker запланирован (debounce, KEEP)");
    }

    public final void schedulePeriodicSync() {
        // An empty trigger set, so the request waits on no content URIs.
        Set set = CollectionsKt.toSet(new LinkedHashSet());
        // WorkManager rejects periodic intervals below 15 minutes, so this is already the shortest
        // period it allows.
        PeriodicWorkRequest$Builder builder = (PeriodicWorkRequest$Builder) new PeriodicWorkRequest$Builder(
                ActivitySyncWorker.class,
                15L,
                TimeUnit.MINUTES)
                .setConstraints(
                        new Constraints(2,
                                false, false,
                                false, false, -1L,
                                -1L, set));
        // The tag equals the unique work name, so a lookup by either finds this request.
        builder.tags.add("periodic_activity_sync");
        PeriodicWorkRequest periodicWorkRequest = (PeriodicWorkRequest) builder.build();
        // Unique work is keyed by this name, so repeated calls address one periodic chain instead
        // of adding parallel ones.
        WorkManagerImpl.getInstance(this.context).enqueueUniquePeriodicWork(
                "periodic_activity_sync",
                periodicWorkRequest);
        Log.d("NetworkSyncScheduler", "Периодическая синхронизация запланирована (каждые 15 минут)");
    }
}
