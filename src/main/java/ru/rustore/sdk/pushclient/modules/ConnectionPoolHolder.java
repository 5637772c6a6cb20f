/*
 * Wraps an OkHttp ConnectionPool in a final field so that one pool instance can be passed around.
 */
package ru.rustore.sdk.pushclient.modules;

import okhttp3.ConnectionPool;

public final class ConnectionPoolHolder {
    public final ConnectionPool connectionPool;

    public ConnectionPoolHolder(ConnectionPool connectionPool) {
        this.connectionPool = connectionPool;
    }
}
