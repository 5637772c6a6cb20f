/*
 * Wraps System.currentTimeMillis as a callable clock and names the payload types the repository
 * flows emit.
 */
package com.tordabex.name.data.repository

import com.tordabex.name.domain.model.PendingWorkout

/**
 * Provides the default clock source.
 */
internal object ClockMillis : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}

typealias EventTitlesPayload = Map<String, String>
typealias PendingWorkoutsPayload = List<PendingWorkout>
