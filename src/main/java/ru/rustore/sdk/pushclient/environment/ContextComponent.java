/*
 * Holds a Context together with a synchronized lazy value whose factory is a TaskFunction bound to
 * this component.
 */
package ru.rustore.sdk.pushclient.environment;

import android.content.Context;

import coil.util._FileSystems;

import kotlin.SynchronizedLazyImpl;

import ru.rustore.sdk.pushclient.support.TaskFunction;

public final class ContextComponent {
    public final Context context;
    public final SynchronizedLazyImpl lazyProvider;

    public ContextComponent(Context context, int i) {
        // Only i == 1 picks selector 3. Any other value, for example 0 or 2, takes the default
        // branch with selector 8, and the factory runs on the first read of lazyProvider, not
        // here.
        switch (i) {
            default:
                this.context = context;
                this.lazyProvider = _FileSystems.lazy(new TaskFunction(8, this));
                return;
            case 1:
                this.context = context;
                this.lazyProvider = _FileSystems.lazy(new TaskFunction(3, this));
                return;
        }
    }
}
