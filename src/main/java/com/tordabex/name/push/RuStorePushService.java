package com.tordabex.name.push;

import coil.decode.BitmapFactoryDecoder$$ExternalSyntheticLambda2;
import coil.util._FileSystems;

import kotlin.SynchronizedLazyImpl;

import ru.rustore.sdk.pushclient.messaging.service.RuStoreMessagingService;

public final class RuStorePushService extends RuStoreMessagingService {
    public static final int initialized = 0;
    /**
     * Dependencies are resolved on first access, under a lock, not when the service is
     * constructed.
     */
    public final SynchronizedLazyImpl dependencies$delegate = _FileSystems.lazy(new BitmapFactoryDecoder$$ExternalSyntheticLambda2(9, this));

    public interface Dependencies {
    }
}
