/*
 * Reports how long ago a timestamp was stored for an event, keyed by the event class's simple
 * name.
 */
package com.vk.push.core.analytics;

import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

public final class AnalyticsTimingsStoreImpl {
    public final ConcurrentHashMap<Object, Object> timingsMap = new ConcurrentHashMap<>();

    public final long getTimePassed(Class analyticsEvent) {
        Long elapsedRealtime = (Long) timingsMap.get(analyticsEvent.getSimpleName());
        // With no stored timestamp this returns 0; a timestamp of 1000 with now at 1500 gives 500
        // ms on the elapsedRealtime clock, which keeps counting through deep sleep.
        return elapsedRealtime == null ? 0L : SystemClock.elapsedRealtime() - elapsedRealtime.longValue();
    }
}
