package com.tordabex.name.data.repository

import com.tordabex.name.database.entities.UserEntity

import kotlinx.coroutines.flow.FlowCollector

/** Collector that maps each `UserEntity?` emit to its `classSelected` (false when null). */
class ClassSelectedMapCollector<T>(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any emit that is not a UserEntity or null throws ClassCastException; null and a false
        // flag both emit false.
        collector.emit((value as UserEntity?)?.classSelected == true)
    }
}
