package com.tordabex.name.sync;

import com.tordabex.name.update.UpdateInfo;

/**
 * Checked exception, unlike the auth one, so a catch of IllegalStateException does not stop it.
 */
public final class UpdateRequiredException extends Exception {
    /** The version policy the server sent with the requirement, when it sent one. */
    public final UpdateInfo update;

    public UpdateRequiredException(UpdateInfo update) {
        super("Update required: client version is below the server minimum");
        this.update = update;
    }
}
