package ru.rustore.sdk.pushclient.support;

import android.app.Application;

/**
 * Set once in the constructor; the reference never changes and may be null.
 */
public final class ApplicationHolder {
    public final Application application;

    public ApplicationHolder(Application app) {
        this.application = app;
    }
}
