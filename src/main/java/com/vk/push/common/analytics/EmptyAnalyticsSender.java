/*
 * Analytics sender that discards every event passed to it.
 */
package com.vk.push.common.analytics;

public final class EmptyAnalyticsSender implements AnalyticsSender {
    @Override
    public final void send(BaseAnalyticsEvent analyticsEvent) {
    }
}
