/*
 * Exposes a ClientConfig under the name repository through a final field assigned once in the
 * constructor.
 */
package ru.rustore.sdk.pushclient.modules;

import ru.rustore.sdk.pushclient.support.ClientConfig;

public final class RepositoryHolder {
    public final ClientConfig repository;

    public RepositoryHolder(ClientConfig clientConfig) {
        this.repository = clientConfig;
    }
}
