/*
 * Resolves the SDK logger once, when the class is initialized, and keeps a synchronized lazy built
 * from ServiceFactory.instanceFactory.
 */
package ru.rustore.sdk.pushclient.tasks;

import coil.util._FileSystems;

import com.vk.push.common.DefaultLogger;
import com.vk.push.common.Logger;

import kotlin.SynchronizedLazyImpl;

import ru.rustore.sdk.pushclient.core.VkpnsConfig;

public abstract class ClientLogging {

    public static final Logger logger;
    public static final SynchronizedLazyImpl lazyInstance;

    static {
        Logger configLogger;
        VkpnsConfig vkpnsConfig = ConfigModule.config;
        // Config is read only here. If it is null or has no logger, a DefaultLogger tagged
        // VkpnsClientSdk is used, and a config set later is not picked up.
        if (vkpnsConfig == null || (configLogger = vkpnsConfig.logger) == null) {
            configLogger = new DefaultLogger("VkpnsClientSdk");
        }
        logger = configLogger;
        // The factory runs at most once, on the first read of the lazy value.
        lazyInstance = _FileSystems.lazy(ServiceFactory.instanceFactory);
    }
}
