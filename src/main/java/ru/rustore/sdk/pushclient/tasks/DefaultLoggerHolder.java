/*
 * Chooses the SDK logger once, at class initialization. It uses the configured logger when
 * ConfigModule.config and its logger are set, and otherwise a DefaultLogger tagged VkpnsClientSdk.
 * Later config changes do not affect it.
 */
package ru.rustore.sdk.pushclient.tasks;

import com.vk.push.common.DefaultLogger;
import com.vk.push.common.Logger;

import ru.rustore.sdk.pushclient.core.VkpnsConfig;

public abstract class DefaultLoggerHolder {

    public static final Logger logger;

    static {
        Logger configLogger;
        VkpnsConfig vkpnsConfig = ConfigModule.config;
        if (vkpnsConfig == null || (configLogger = vkpnsConfig.logger) == null) {
            configLogger = new DefaultLogger("VkpnsClientSdk");
        }
        logger = configLogger;
    }
}
