package com.tordabex.name.auth;

/**
 * Token management interface
 */
public interface TokenManager {
}
