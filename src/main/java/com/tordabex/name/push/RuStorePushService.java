/*
 * Receives RuStore push callbacks and hands them to app components fetched from the application's
 * Hilt entry point. New tokens go to the token repository. Each message's data map goes to the
 * message handler, together with a flag that says whether the message carried a notification part.
 * The Dependencies lookup is lazy, so it runs on the first callback and is then reused for this
 * service instance.
 */
package com.tordabex.name.push;

import dagger.hilt.android.EntryPointAccessors;

import kotlin.Lazy;
import kotlin.LazyKt;

import ru.rustore.sdk.pushclient.messaging.model.RemoteMessage;
import ru.rustore.sdk.pushclient.messaging.service.RuStoreMessagingService;

public final class RuStorePushService extends RuStoreMessagingService {
    public static final int initialized = 0;
    /**
     * Looked up through the application context on first access rather than at construction, and
     * the same Dependencies object serves every later callback.
     */
    public final Lazy<Dependencies> dependencies$delegate = LazyKt.lazy(
            () -> EntryPointAccessors.fromApplication(getApplicationContext(), Dependencies.class));

    @Override
    public void onNewToken(String token) {
        dependencies$delegate.getValue().pushTokenRepository().onNewToken(token);
    }

    /** A message with a notification part has already been shown by the SDK. */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // The boolean is true exactly when getNotification() is non-null.
        dependencies$delegate.getValue().pushMessageHandler()
                .onMessage(message.getData(), message.getNotification() != null);
    }

    /** Implemented by the singleton component. */
    public interface Dependencies {
        PushTokenRepository pushTokenRepository();

        PushMessageHandler pushMessageHandler();
    }
}
