/*
 * Keeps the SDK configuration in one volatile static field and offers a strict way and a lenient
 * way to read it.
 */
package ru.rustore.sdk.pushclient.tasks;

import com.vk.push.common.DefaultLogger;
import com.vk.push.common.Logger;

import ru.rustore.sdk.pushclient.core.VkpnsConfig;

public final class ConfigModule {

    public static final ConfigModule instance = new ConfigModule();

    public static volatile VkpnsConfig config;

    /**
     * Throws IllegalStateException while config is null instead of returning null.
     */
    public static VkpnsConfig requireConfig() {
        // Copying the volatile field into a local once means the null check and the return see the
        // same value.
        VkpnsConfig current = config;
        if (current != null) {
            return current;
        }
        throw new IllegalStateException("ConfigModule.init() must be called before accessing its members");
    }

    public static Logger resolveLogger() {
        Logger logger;
        VkpnsConfig current = config;
        // Reads config on every call, so a config set later is picked up; without a logger, a new
        // DefaultLogger is created each time.
        if (current == null || (logger = current.logger) == null) {
            return new DefaultLogger("VkpnsClientSdk");
        }
        return logger;
    }
}
