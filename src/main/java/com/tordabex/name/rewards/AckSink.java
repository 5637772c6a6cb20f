package com.tordabex.name.rewards;

import kotlin.coroutines.Continuation;

public interface AckSink {
    /**
     * Suspending acknowledgement of a single id under the given kind.
     */
    Object ack(AckKind ackKind, String id, Continuation continuation);
}
