package com.tordabex.name.domain.repository;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface IQuestRepository {
    Flow getUserQuestsFlow(String userId);

    /**
     * Suspending fetch for the same userId that getUserQuestsFlow streams.
     */
    Object fetchQuestsFromServer_gIAlu_s(String userId, Continuation continuation);
}
