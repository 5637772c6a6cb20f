/*
 * Declares an empty interface with no methods for implementors to provide.
 */
package com.tordabex.name.database.dao;

public interface PendingAckDao {}
