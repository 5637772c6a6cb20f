package com.tordabex.name.data.repository;

import java.util.Collection;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Queues read acknowledgements for a user's items and flushes them.
 */
public interface ItemReadAckQueue {

    /**
     * This is a suspending call as seen from Java; the Object result is either Unit or the
     * suspension marker.
     */
    Object enqueue(String userId,
                   Collection<String> itemIds,
                   Continuation<? super Unit> $completion);

    Object flush(String userId,
                 Continuation<? super Unit> $completion);
}
