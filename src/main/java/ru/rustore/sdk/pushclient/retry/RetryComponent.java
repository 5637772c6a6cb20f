/*
 * Decides which failures RequestRetryComponent retries, in one of two modes fixed by the
 * constructor. The ExponentialBackOff constructor builds IPC mode, and the Logger constructor
 * builds network mode with the default request backoff. Each mode creates its own named logger,
 * and getLogger returns that logger in both cases. isRetryableError accepts only host-binding
 * failures in IPC mode, and only I/O errors or rate-limit and server HTTP statuses in network
 * mode.
 */
package ru.rustore.sdk.pushclient.retry;

import com.vk.push.common.Logger;
import com.vk.push.core.backoff.ExponentialBackOff;
import com.vk.push.core.base.exception.HostIsNotMasterException;
import com.vk.push.core.ipc.NoHostsToBindException;
import com.vk.push.core.network.exception.VkpnsRequestException;
import com.vk.push.core.network.exception.VkpnsRequestWithErrorBodyException;
import com.vk.push.core.retry.RequestRetryComponent;

import java.io.IOException;

import okio.Okio;

import ru.rustore.sdk.pushclient.tasks.LoggerHolder;

public final class RetryComponent extends RequestRetryComponent {
    // 0: IPC client retries, 1: network request retries
    public final int classId;
    public final Logger logger;

    public RetryComponent(ExponentialBackOff exponentialBackOff) {
        super(exponentialBackOff);
        this.classId = 0;
        // In IPC mode the logger comes from the static LoggerHolder rather than from the caller.
        this.logger = LoggerHolder.logger.createLogger("IPCClientRetryComponent");
    }

    @Override
    public final Logger getLogger() {
        switch (this.classId) {
            case 0:
                return this.logger;
            default:
                return this.logger;
        }
    }

    @Override
    public final boolean isRetryableError(Throwable error) {
        boolean retry = true;
        switch (this.classId) {
            case 0:
                // IPC mode retries only HostIsNotMasterException and NoHostsToBindException; any
                // other error, including an IOException, returns false.
                if (!(error instanceof HostIsNotMasterException)) {
                    if (!(error instanceof NoHostsToBindException)) {
                        return false;
                    }
                }
                return retry;
            default:
                // Any IOException is retried without looking at a status code.
                boolean retryable = error instanceof IOException;
                if (!retryable) {
                    // This type is tested before VkpnsRequestException, so its code field decides.
                    // A code of 429 or 500 through 599 is retried: 503 gives true, while 404 and
                    // 600 give false.
                    if (error instanceof VkpnsRequestWithErrorBodyException) {
                        int statusCode = ((VkpnsRequestWithErrorBodyException) error).code;
                        retryable = statusCode == 429 || (500 <= statusCode && statusCode < 600);
                    } else if (!(error instanceof VkpnsRequestException)) {
                        // An error of none of the three checked types is never retried in network
                        // mode.
                        return false;
                    } else {
                        int httpStatusCode = ((VkpnsRequestException) error).httpStatusCode;
                        retryable = httpStatusCode == 429 || (500 <= httpStatusCode && httpStatusCode < 600);
                    }
                }
                return retryable;
        }
    }

    public RetryComponent(Logger logger) {
        super(Okio.createDefaultBackOffForRequest());
        this.classId = 1;
        this.logger = logger.createLogger("NetworkRequestRetryComponent");
    }
}
