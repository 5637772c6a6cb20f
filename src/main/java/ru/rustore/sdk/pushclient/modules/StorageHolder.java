/*
 * Keeps a NotificationIdStore as storage in a single final field that is fixed when the holder is
 * constructed.
 */
package ru.rustore.sdk.pushclient.modules;

import ru.rustore.sdk.pushclient.support.NotificationIdStore;

public final class StorageHolder {
    public final NotificationIdStore storage;

    public StorageHolder(NotificationIdStore notificationIdStore) {
        this.storage = notificationIdStore;
    }
}
