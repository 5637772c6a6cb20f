package com.tordabex.name.auth;

/**
 * Token management interface
 */
public interface TokenManager {
    /** Session generation: advanced by every save and clear. */
    long getCurrentSessionId();

    /** Stores a new pair and starts a new session generation. */
    void saveTokens(String accessToken, String refreshToken);

    /** Stores a rotated pair within the current session generation. */
    void storeTokens(String accessToken, String refreshToken);

    String getAccessToken();

    String getRefreshToken();

    boolean isLoggedIn();

    void clearTokens();
}
