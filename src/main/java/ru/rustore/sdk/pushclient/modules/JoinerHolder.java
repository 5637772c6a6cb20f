/*
 * Holds a Guava Joiner that is set once, at construction.
 */
package ru.rustore.sdk.pushclient.modules;

import com.google.common.base.Joiner;

public final class JoinerHolder {
    public final Joiner joiner;

    public JoinerHolder(Joiner joiner) {
        this.joiner = joiner;
    }
}
