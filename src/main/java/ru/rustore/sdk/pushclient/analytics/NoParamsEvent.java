/*
 * Analytics event whose name the caller chooses and which has no parameters; getParams returns
 * Kotlin's shared EmptyMap on every call, so no map is allocated.
 */
package ru.rustore.sdk.pushclient.analytics;

import com.vk.push.common.analytics.BaseAnalyticsEvent;

import kotlin.collections.EmptyMap;
import kotlin.coroutines.Continuation;

public final class NoParamsEvent extends BaseAnalyticsEvent {

    public NoParamsEvent(String name) {
        super(name);
    }

    @Override
    public final Object getParams(Continuation continuation) {
        return EmptyMap.INSTANCE;
    }
}
