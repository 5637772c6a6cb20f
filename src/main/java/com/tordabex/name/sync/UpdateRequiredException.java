package com.tordabex.name.sync;

/**
 * Checked exception, unlike the auth one, so a catch of IllegalStateException does not stop it.
 */
public final class UpdateRequiredException extends Exception {
    public UpdateRequiredException() {
        super("Update required: client version is below the server minimum");
    }
}
