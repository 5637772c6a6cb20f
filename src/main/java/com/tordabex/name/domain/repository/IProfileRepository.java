package com.tordabex.name.domain.repository;

import com.tordabex.name.data.ProfileSex;

import kotlin.coroutines.Continuation;

public interface IProfileRepository {
    /**
     * Year, height and weight are boxed types, so any of them may be null.
     */
    Object updateBodyMetrics_hUnOzRk(String userId, Integer year, ProfileSex sex, Double height, Double weight, Continuation continuation);

    Object syncPendingBodyMetrics_gIAlu_s(String userId, Continuation continuation);
}
