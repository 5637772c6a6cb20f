package com.tordabex.name.refresh;

/**
 * No members are declared on this interface.
 */
public interface RefreshCoordinator {
}
