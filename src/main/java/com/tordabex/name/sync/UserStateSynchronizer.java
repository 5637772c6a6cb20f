package com.tordabex.name.sync;

/**
 * Marker interface with no members, so implementing it adds no obligations.
 */
public interface UserStateSynchronizer {
}
