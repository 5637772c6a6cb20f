/*
 * An unchecked IllegalStateException with a fixed message, raised when activity sync has no
 * signed-in user.
 */
package com.tordabex.name.sync;

public final class SyncAuthUnavailableException extends IllegalStateException {
    public SyncAuthUnavailableException() {
        super("No signed-in user for activity sync");
    }
}
