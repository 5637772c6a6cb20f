package com.tordabex.name.refresh;

import kotlin.coroutines.Continuation;

/**
 * Pairs one RefreshKey with a suspending refresh. force is chosen by the caller.
 */
public interface RefreshTarget {
    RefreshKey getRefreshKey();

    Object refresh(boolean force, Continuation continuation);
}
