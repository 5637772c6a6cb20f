/*
 * Holds a Logger created once, at construction, from the given PushSdkLogger; both constructors
 * pass that logger and this holder to CloseableKt.createLogger.
 */
package ru.rustore.sdk.pushclient.logging;

import androidx.work.Data$Builder;

import com.tordabex.name.push.PushSdkLogger;
import com.vk.push.common.Logger;

import kotlin.io.CloseableKt;

import okhttp3.ConnectionPool;

public final class SdkLoggerHolder {
    public final Logger logger;

    public SdkLoggerHolder(Data$Builder builder, ConnectionPool connectionPool, PushSdkLogger pushSdkLogger) {
        // this is passed while the constructor is still running, so createLogger receives a holder
        // whose logger field is not yet assigned.
        this.logger = CloseableKt.createLogger(pushSdkLogger, this);
    }

    public SdkLoggerHolder(SdkLoggerHolder sdkLoggerHolder, PushSdkLogger pushSdkLogger) {
        this.logger = CloseableKt.createLogger(pushSdkLogger, this);
    }
}
