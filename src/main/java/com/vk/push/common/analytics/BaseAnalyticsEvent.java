/*
 * Base for analytics events: a fixed event name plus parameters produced asynchronously through a
 * Kotlin continuation.
 */
package com.vk.push.common.analytics;

import kotlin.coroutines.Continuation;

public abstract class BaseAnalyticsEvent {
    public final String eventName;

    public BaseAnalyticsEvent(String eventName) {
        this.eventName = eventName;
    }

    public abstract Object getParams(Continuation continuation);
}
