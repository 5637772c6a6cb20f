package com.tordabex.name.domain.repository;

import java.util.Collection;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface IAchievementRepository {
    /** Все ачивки + прогресс. */
    Flow observeAchievements();

    /** Недавно открытые. */
    Flow observeRecent(int limit);

    Flow observeMeta();

    /**
     * A one-shot suspending read, unlike the observeRecent stream with the same limit.
     */
    Object recent(int limit, Continuation continuation);

    /**
     * Suspending call. The Object result is either the value or the suspension marker.
     */
    Object refreshAchievements(boolean force, Continuation continuation);

    /** Пометить просмотренными. */
    Object markSeen(Collection ids, Continuation continuation);
}
