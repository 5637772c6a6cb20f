/*
 * Analytics event that carries the list of installed apps and is sent under the name
 * vkcm_sdk_client_no_master_host_found. getParams builds a new map with a single installed_apps
 * entry on each call.
 */
package ru.rustore.sdk.pushclient.analytics;

import com.google.crypto.tink.shaded.protobuf.Utf8$SafeProcessor;
import com.vk.push.common.analytics.BaseAnalyticsEvent;

import java.util.ArrayList;

import kotlin.collections.builders.MapBuilder;
import kotlin.coroutines.Continuation;

public final class InstalledAppsEvent extends BaseAnalyticsEvent {
    public final ArrayList<String> installedApps;

    public InstalledAppsEvent(ArrayList<String> installedApps) {
        super("vkcm_sdk_client_no_master_host_found");
        this.installedApps = installedApps;
    }

    @Override
    public final Object getParams(Continuation continuation) {
        MapBuilder mapBuilder = new MapBuilder();
        // Passes the builder, the key and the list to Utf8$SafeProcessor.set, so the list object
        // itself becomes the entry's value.
        Utf8$SafeProcessor.set(mapBuilder, "installed_apps", installedApps);
        return mapBuilder.build();
    }
}
