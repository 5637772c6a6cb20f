/*
 * Implements HostSource: preferred hosts are read from HostSettings or fetched through
 * HostFetcher.
 */
package ru.rustore.sdk.pushclient.retry

import ru.rustore.sdk.pushclient.host.HostFetcher
import ru.rustore.sdk.pushclient.host.HostSource

class HostProvider(
    private val settings: HostSettings,
    private val fetcher: HostFetcher
) : HostSource {
    override fun getPreferredHosts(): List<String> = settings.preferredHosts

    override suspend fun fetchPreferredHosts(): Result<List<String>> = fetcher.fetchPreferredHosts()

    /**
     * Fallback hosts come from settings, not from the fetcher.
     */
    override suspend fun fetchFallbackHosts(): Result<List<String>> = settings.getFallbackHosts()
}
