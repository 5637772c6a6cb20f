package com.tordabex.name.domain.repository;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface IHomeRepository {
    /** Снимок Главной. */
    Flow observeHome();

    Flow observeLocalUser();

    Flow observeUnreadNotifications();

    Flow observePending();

    /** Недавние тренировки. */
    Flow observeRecentWorkouts();

    /**
     * Even with fireAndForget set, the call takes a Continuation and may suspend.
     */
    Object refreshHome(boolean fireAndForget, Continuation continuation);
}
