package com.tordabex.name.domain.repository;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface IEventRepository {
    Flow observeEvent(String eventId);

    /**
     * Suspending. It takes the same eventId that observeEvent streams.
     */
    Object refreshEvent(String eventId, Continuation continuation);

    /** Записаться на событие. */
    Object join(String eventId, Continuation continuation);
}
