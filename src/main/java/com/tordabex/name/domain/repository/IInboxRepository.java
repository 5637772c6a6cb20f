package com.tordabex.name.domain.repository;

import java.util.List;

import kotlin.coroutines.Continuation;

/** Уведомления. */
public interface IInboxRepository {
    Object cachedFirstPage(Continuation continuation);

    Object markShown(List notifications, Continuation continuation);

    /**
     * Here cursor is a String, unlike the int cursor used for history paging.
     */
    Object page(String cursor, Continuation continuation);
}
