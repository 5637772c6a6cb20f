/*
 * I/O exception whose message and cause are fixed at construction from a kind code and the
 * original failure.
 */
package com.vk.push.core.filedatastore;

import java.io.IOException;

public final class ReadException extends IOException {
    // 1 marks a failed write, anything else a failed read
    public final int kind;
    public final String message;
    public final Throwable cause;

    public ReadException(int kind, Throwable cause) {
        // The same kind test sets both the superclass message and the field, so both agree; kind 2
        // gives "Read failed".
        super(kind == 1 ? "Write failed" : "Read failed", cause);
        this.kind = kind;
        this.cause = cause;
        this.message = kind == 1 ? "Write failed" : "Read failed";
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }
}
