package com.vk.push.core.analytics

import ru.rustore.sdk.pushclient.analytics.MetricsRepository

/** Reads all buffered events and delivers them to [handleEvent]. */
suspend fun MetricsRepository.processEvents() {
    // Events are handled one at a time, in the order the queue yields them.
    for (event in eventsQueue) {
        handleEvent(event)
    }
}
