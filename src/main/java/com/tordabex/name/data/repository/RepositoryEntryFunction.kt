/*
 * Fixes a timestamp and tests each string-keyed Long entry by delegating to filterEntriesAfter.
 */
package com.tordabex.name.data.repository

internal class RepositoryEntryFunction(
    private val timestamp: Long
) : (Map.Entry<String, Long>) -> Boolean {
    override fun invoke(entry: Map.Entry<String, Long>): Boolean =
        filterEntriesAfter(timestamp, entry)
}
