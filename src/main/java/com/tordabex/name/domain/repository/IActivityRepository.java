package com.tordabex.name.domain.repository;

import com.tordabex.name.domain.model.Activity;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface IActivityRepository {
    Flow getPendingCountFlow(String userId);

    /**
     * Suspending call. The result comes back directly or through the continuation.
     */
    Object saveActivityLocally_gIAlu_s(Activity activity, Continuation continuation);

    Object syncPendingActivities_IoAF18A(Continuation continuation);
}
