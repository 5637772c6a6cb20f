/*
 * Acts as a catch handler for the event-titles flow, replacing any error with one empty map.
 */
package com.tordabex.name.data.repository

import kotlinx.coroutines.flow.FlowCollector

internal class EventTitlesFallback : suspend FlowCollector<EventTitlesPayload>.(Throwable) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<EventTitlesPayload>,
        e: Throwable
    ) {
        collector.emit(emptyMap())
    }
}
