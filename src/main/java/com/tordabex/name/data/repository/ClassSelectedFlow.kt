/*
 * Turns each nullable user emit into its classSelected flag via ClassSelectedMapCollector, so a
 * null user reads as false.
 */
package com.tordabex.name.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps the Flow<UserEntity?> to classSelected boolean. */
class ClassSelectedFlow(private val source: Flow<Any?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect starts a new collection of source.
        source.collect(ClassSelectedMapCollector(collector))
    }
}
