/*
 * Keeps an ApplicationHolder under the name coreComponent, giving access to the Android
 * Application through one final reference.
 */
package ru.rustore.sdk.pushclient.modules;

import ru.rustore.sdk.pushclient.support.ApplicationHolder;

public final class CoreModuleHolder {
    public final ApplicationHolder coreComponent;

    public CoreModuleHolder(ApplicationHolder applicationHolder) {
        this.coreComponent = applicationHolder;
    }
}
