package com.tordabex.name.domain.repository;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface IStoryRepository {
    Flow observeChapters();

    /**
     * Streams the journal for one userId. observeChapters takes no user.
     */
    Flow observeJournal(String userId);

    Object refreshChapters(boolean firstVisit, Continuation continuation);

    Object refreshJournal(String userId, Continuation continuation);
}
