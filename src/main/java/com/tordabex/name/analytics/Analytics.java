package com.tordabex.name.analytics;

/**
 * Holds the logger that analytics events are delegated to.
 */
public final class Analytics {
    /**
     * Volatile, so a delegate set on one thread is visible to other threads. Null unless assigned.
     */
    public static volatile ServerAnalyticsLogger delegate;
    public static final Analytics INSTANCE = new Analytics();
}
