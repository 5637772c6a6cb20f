/*
 * Wraps an Android Context in a holder whose final field is set the same way by both constructors.
 */
package ru.rustore.sdk.metrics.internal;

import android.content.Context;

import okio.Path$Companion;

public final class AppContextHolder {

    public final Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }

    public AppContextHolder(Context context, Path$Companion companion) {
        this.context = context;
    }
}
