package com.tordabex.name.auth;

/**
 * User session lifecycle interface
 */
public interface UserSessionLifecycle {
}
