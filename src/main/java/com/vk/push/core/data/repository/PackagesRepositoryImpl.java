/*
 * Keeps two injected data sources: a WorkManager Data builder, stored under the package-manager
 * field name, and a context data source.
 */
package com.vk.push.core.data.repository;

import androidx.work.Data$Builder;

import ru.rustore.sdk.pushclient.retry.ContextDataSource;

public final class PackagesRepositoryImpl {
    public final Data$Builder packageManagerDataSource;
    public final ContextDataSource contextDataSource;

    public PackagesRepositoryImpl(Data$Builder packageManagerDataSource, ContextDataSource contextDataSource) {
        this.packageManagerDataSource = packageManagerDataSource;
        this.contextDataSource = contextDataSource;
    }
}
