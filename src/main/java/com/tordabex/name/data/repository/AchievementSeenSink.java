package com.tordabex.name.data.repository;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Write side of the achievement seen-set.
 */
public interface AchievementSeenSink {

    /**
     * Marks the given item ids as seen for the given user.
     */
    Object markSeen(String userId, List<String> itemIds, Continuation<? super Unit> continuation);

    /** Marks every achievement item as seen for the given user. */
    Object markAllSeen(String userId, Continuation<? super Unit> continuation);
}
