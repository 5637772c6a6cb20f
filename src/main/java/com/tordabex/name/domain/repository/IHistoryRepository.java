package com.tordabex.name.domain.repository;

import com.tordabex.name.domain.model.HistoryGroup;
import com.tordabex.name.domain.model.HistoryPeriod;
import com.tordabex.name.domain.model.HistoryRange;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * История тренировок.
 */
public interface IHistoryRepository {
    /** Несинхронизированные тренировки. */
    Flow observeUnsent(String uid);

    Flow observeLocalSynced(String uid, Integer type);

    /**
     * Here cursor is an int and typeFilter a String. observeLocalSynced instead filters by a
     * nullable Integer type.
     */
    Object page(String uid, HistoryRange range, String typeFilter, int cursor, boolean forceRefresh, Continuation continuation);

    Flow observeSummary(HistoryPeriod period, HistoryGroup group);

    Object today(Continuation continuation);

    /**
     * Takes the same period and group pair as observeSummary.
     */
    Object refreshSummary(HistoryPeriod period, HistoryGroup group, Continuation continuation);

    Object detail(String id, Continuation continuation);

    /**
     * Takes the same String id as detail, but is a separate suspending call.
     */
    Object localDetail(String id, Continuation continuation);
}
