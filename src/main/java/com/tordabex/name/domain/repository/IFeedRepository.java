package com.tordabex.name.domain.repository;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface IFeedRepository {
    /** Первая страница ленты. */
    Flow observeFirstPage();

    /** Следующая страница. */
    Object loadMore(long beforeId, Continuation continuation);

    Object refresh(Continuation continuation);

    /**
     * Takes a feed item id as a long, the same type as beforeId in loadMore.
     */
    Object respect(long itemId, Continuation continuation);
}
