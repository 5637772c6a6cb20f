/*
 * Analytics event for a click on a push notification, named vkcm_sdk_client_click_push. getParams
 * turns the message id, the project id and the action into a parameter map.
 */
package ru.rustore.sdk.pushclient.notifications;

import com.vk.push.common.analytics.BaseAnalyticsEvent;

import kotlin.ResultKt;
import kotlin.collections.builders.MapBuilder;
import kotlin.coroutines.Continuation;

public final class ClickPushEvent extends BaseAnalyticsEvent {
    public final String action;
    public final String messageId;
    public final String projectId;

    public ClickPushEvent(String messageId, String projectId, String action) {
        super("vkcm_sdk_client_click_push");
        this.messageId = messageId;
        this.projectId = projectId;
        this.action = action;
    }

    @Override
    public final Object getParams(Continuation continuation) {
        MapBuilder mapBuilder = new MapBuilder();
        String message = this.messageId;
        // push_id is added only when both ids are non-null; if messageId is null, for example, the
        // map holds just action.
        if (message != null) {
            String project = this.projectId;
            if (project != null) {
                String pushId = ResultKt.formPushId(message, project);
                // A null result from formPushId is stored as an empty string, so the push_id key
                // is still present.
                mapBuilder.put("push_id", pushId != null ? pushId : "");
            }
        }
        mapBuilder.put("action", this.action);
        return mapBuilder.build();
    }
}
