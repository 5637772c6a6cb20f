/*
 * Signals a missing stored value with the fixed message "No value found".
 */
package com.vk.push.core.filedatastore;

public final class NoValueException extends IllegalStateException {
    public final String message = "No value found";

    public NoValueException() {
        super("No value found");
    }

    @Override
    public final String getMessage() {
        return message;
    }
}
