package com.tordabex.name.data.repository;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Resolves the active account id for on-device quest state.
 */
public interface QuestsUserSource {

    Flow<String> getUserId();

    /**
     * This is a one-shot suspending lookup, whereas getUserId emits over time; the Object result
     * is the id or the suspension marker.
     */
    Object resolveUserId(Continuation<? super String> $completion);
}
