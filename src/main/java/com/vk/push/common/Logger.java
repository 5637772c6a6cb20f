/*
 * Logs at four levels, each with a throwable, and derives new loggers from an owner object or a
 * tag.
 */
package com.vk.push.common;

public interface Logger {
    void debug(String message, Throwable throwable);

    void info(String message, Throwable throwable);

    void warn(String message, Throwable throwable);

    void error(String message, Throwable throwable);

    Logger createLogger(Object owner);

    Logger createLogger(String tag);
}
