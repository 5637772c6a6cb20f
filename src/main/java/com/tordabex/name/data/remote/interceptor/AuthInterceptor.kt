package com.tordabex.name.data.remote.interceptor

import android.util.Base64
import android.util.Log
import com.tordabex.name.auth.AuthSessionEvents
import com.tordabex.name.auth.TokenManager
import com.tordabex.name.auth.TokenManagerImpl
import com.tordabex.name.data.remote.api.RefreshTokenRequest
import com.google.gson.Gson
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Interceptor that adds JWT token to requests and handles token refresh.
 *
 * Automatically adds the Authorization header to all requests
 * except those that don't need auth (login, register, etc.).
 *
 * When a 401 Unauthorized response is received, it attempts to
 * refresh the token using the refresh token and retries the request.
 */
class AuthInterceptor(
    private val tokenManager: TokenManager,
    private val gson: Gson,
    private val sessionEvents: AuthSessionEvents
) : Interceptor {

    private val refreshLock = Any()

    /**
     * Dedicated refresh client without this interceptor, so the refresh call
     * does not get an expired token attached or run through this interceptor.
     */
    private val refreshClient: OkHttpClient by lazy {
        // Redirects between HTTPS and HTTP are not followed, so the refresh token is never sent
        // over a scheme change.
        OkHttpClient.Builder().followSslRedirects(false).build()
    }

    /**
     * Executes the refresh request. Replaceable so tests can avoid the network;
     * by default it uses [refreshClient].
     */
    internal var executeRefresh: (Request) -> Response = { refreshRequest ->
        refreshClient.newCall(refreshRequest).execute()
    }

    /**
     * Outcome of a token-refresh attempt, surfaced so callers can react to a
     * genuinely dead session while leaving transient failures (network/5xx)
     * recoverable:
     *  - [Refreshed]: new access/refresh tokens stored.
     *  - [SessionEnded]: refresh token was rejected by the server (401) — the
     *    session cannot be restored, a new login is required. Both tokens are
     *    cleared and the session-expired event is emitted.
     *  - [Superseded]: the session was replaced while this refresh ran
     *    (sign-out, account switch). The rotated token pair was discarded via
     *    the conditional store and nothing is emitted.
     *  - [NoSession]: there is no stored refresh token.
     *  - [Transient]: refresh failed for a non-auth reason (network error,
     *    5xx). Stored tokens are kept untouched; the caller decides whether
     *    the current access token is still usable.
     */
    sealed class RefreshOutcome {
        data class Refreshed(val accessToken: String) : RefreshOutcome()
        object SessionEnded : RefreshOutcome()
        object Superseded : RefreshOutcome()
        object NoSession : RefreshOutcome()
        data class Transient(val reason: String, val cause: Throwable? = null) : RefreshOutcome()
    }

    companion object {
        private const val TAG = "AuthInterceptor"
        private const val HEADER_AUTHORIZATION = "Authorization"
        private const val BEARER_PREFIX = "Bearer "

        /**
         * Endpoints that don't require authentication.
         */
        private val NO_AUTH_ENDPOINTS = listOf(
            "/api/auth/register",
            "/api/auth/login",
            "/api/auth/refresh",
            "/api/auth/logout",
            "/api/public/app-config"
        )

        private val JSON_MEDIA_TYPE = "application/json".toMediaType()

        /**
         * Body of the synthetic 401 returned when the session has ended.
         */
        private const val SESSION_ENDED_BODY =
            "{\"success\":false,\"error\":{\"code\":\"SESSION_EXPIRED\",\"message\":\"Сессия истекла, войдите снова\"}}"

        /** Base URL for auth endpoints. */
        private const val BASE_URL = "https://api.app-backend.example/"

        /**
         * The backend root (ending in "/") that Retrofit and the refresh call use. Tests and the
         * start command point it at another server before the network module builds Retrofit.
         */
        @Volatile
        var baseUrl: String = BASE_URL

        /** Relative path of the refresh endpoint. */
        private const val REFRESH_ENDPOINT = "api/auth/refresh"

        /**
         * Seconds before JWT expiry to proactively refresh the token.
         *
         * Any `exp` within this window triggers refresh BEFORE the request goes out, avoiding
         * the 401 round-trip.
         */
        private const val PROACTIVE_REFRESH_MARGIN_SECONDS = 60L
    }

    /**
     * Extracts the JWT expiration time from a token string.
     *
     * @param token The JWT token string.
     * @return The expiration time as Unix timestamp (seconds) or null if parsing fails.
     */
    private fun getTokenExpirationTime(token: String): Long? {
        return try {
            val parts = token.split(".")
            // A JWT has exactly three dot-separated parts; the payload is the middle one.
            if (parts.size != 3) return null
            // JWT segments are base64url without padding, hence these flags.
            val decoded = Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            val payloadJson = String(decoded, Charsets.UTF_8)
            // Only the first run of digits is taken. A fractional exp keeps its integer part, and
            // a negative or quoted exp does not match.
            val regex = """"exp"\s*:\s*(\d+)""".toRegex()
            val matchResult = regex.find(payloadJson)
            matchResult?.groupValues?.get(1)?.toLongOrNull()
        } catch (e: Exception) {
            Log.w(TAG, "Failed to parse JWT exp claim", e)
            null
        }
    }

    /**
     * Checks if a request is to an endpoint that doesn't need auth.
     */
    private fun isAuthEndpoint(request: Request): Boolean {
        val path = request.url.encodedPath
        // A substring match: any path containing one of these, even under a prefix, skips auth and
        // 401 handling.
        return NO_AUTH_ENDPOINTS.any { endpoint ->
            path.contains(endpoint)
        }
    }

    /**
     * Checks if a JWT token is expired (with 5 second buffer).
     */
    private fun isTokenExpired(token: String): Boolean {
        // An unparsable token or a missing exp counts as not expired.
        val exp = getTokenExpirationTime(token) ?: return false
        val currentTime = System.currentTimeMillis() / 1000
        // With exp = 1000 the token counts as expired from second 995.
        return currentTime >= (exp - 5) // 5 second buffer
    }

    /**
     * True when the token is expired OR within the proactive refresh window.
     *
     * Used to trigger refresh BEFORE sending a request that would otherwise 401-and-retry.
     */
    private fun isTokenExpiringSoon(token: String): Boolean {
        val exp = getTokenExpirationTime(token) ?: return false
        val nowSec = System.currentTimeMillis() / 1000
        // With exp = 1000 and a 60-second margin, refresh starts at second 940.
        return nowSec >= (exp - PROACTIVE_REFRESH_MARGIN_SECONDS)
    }

    /**
     * Synthetic 401 returned to the original caller when the session has
     * genuinely ended.
     */
    private fun sessionEndedResponse(request: Request): Response = Response.Builder()
        .request(request)
        .protocol(Protocol.HTTP_1_1)
        .code(401)
        .message("Unauthorized")
        .body(SESSION_ENDED_BODY.toResponseBody(JSON_MEDIA_TYPE))
        .build()

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // Skip auth endpoints
        if (isAuthEndpoint(originalRequest)) {
            // No token is attached and a 401 is passed through unchanged, so these endpoints never
            // start a refresh here.
            return chain.proceed(originalRequest)
        }

        // Capture the session generation before reading the token, so a
        // refresh answer can be discarded if a logout/switch happens meanwhile.
        val sessionId = tokenManager.currentSessionId

        // Proactive refresh: if the current access token is expired or within
        // the margin, refresh now and use the fresh token from the start.
        //
        // On a definitive session end we short-circuit to a synthetic 401
        // without calling chain.proceed().
        var accessToken = tokenManager.getAccessToken()
        // A missing token also triggers refresh. With no refresh token this gives NoSession and
        // the request goes out without a header.
        if (accessToken == null || isTokenExpiringSoon(accessToken)) {
            when (val outcome = refreshTokens(usedToken = accessToken, sessionId = sessionId)) {
                is RefreshOutcome.Refreshed -> accessToken = outcome.accessToken
                // SessionEnded and Superseded both fail before the network with a synthetic 401,
                // so chain.proceed is never called.
                RefreshOutcome.SessionEnded,
                // Superseded: the user is already signed out or the session
                // was switched mid-flight — fail this call without touching
                // the new session.
                RefreshOutcome.Superseded -> return sessionEndedResponse(originalRequest)
                RefreshOutcome.NoSession -> {
                    // Nothing to refresh with — continue with the current token, if any.
                }
                is RefreshOutcome.Transient -> {
                    // Network/5xx: if the expiring token is still usable,
                    // proceed with it; if it is already dead too, surface the
                    // refresh failure instead.
                    if (accessToken == null || isTokenExpired(accessToken)) {
                        // Reached when there is no token or it is within 5 seconds of exp. Sending
                        // it would only earn a 401, so the refresh error is thrown instead.
                        throw TokenRefreshException(
                            "Token refresh failed: ${outcome.reason}",
                            outcome.cause
                        )
                    }
                    Log.w(TAG, "Proactive refresh failed (${outcome.reason}), using current token")
                }
            }
            // If refresh succeeded, refreshTokens() already stored the new tokens
        }

        // Skip adding token if no access token available
        if (accessToken == null) {
            // Only reached after NoSession with no stored token. The request goes out
            // unauthenticated.
            return chain.proceed(originalRequest)
        }

        // Build request with token
        var response = chain.proceed(originalRequest.withBearer(accessToken))

        // Handle 401 Unauthorized
        if (response.code == 401) {
            Log.d(TAG, "Received 401, attempting token refresh")

            // The token sent with the failed request goes in as usedToken, so a refresh finished
            // by another thread meanwhile is reused instead of repeated.
            when (val outcome = refreshTokens(usedToken = accessToken, sessionId = sessionId)) {
                is RefreshOutcome.Refreshed -> {
                    // Close the previous response before retrying
                    response.close()

                    // Retry with new token
                    response = chain.proceed(originalRequest.withBearer(outcome.accessToken))
                }
                // Session dead, superseded mid-flight, or nothing to recover
                // with — return the original 401 to the caller.
                RefreshOutcome.SessionEnded,
                RefreshOutcome.Superseded,
                RefreshOutcome.NoSession -> Unit
                is RefreshOutcome.Transient -> {
                    // Network/5xx during refresh: close the original 401 and
                    // fail the call with the refresh error instead.
                    response.close()
                    throw TokenRefreshException(
                        "Token refresh failed after 401: ${outcome.reason}",
                        outcome.cause
                    )
                }
            }
        }

        return response
    }

    /**
     * Response from the token refresh endpoint.
     */
    sealed class RefreshResponse {
        data class Tokens(val accessToken: String, val refreshToken: String) : RefreshResponse()
        object InvalidToken : RefreshResponse() // 401 — permanent failure
        data class Failed(val reason: String) : RefreshResponse() // Transient failure
    }

    /**
     * Parses the HTTP response from the refresh endpoint into a [RefreshResponse].
     *
     * @param httpStatus The HTTP status code of the response.
     * @param responseBody The raw response body string, or null.
     * @return A [RefreshResponse] representing the outcome.
     */
    internal fun parseRefreshResponse(httpStatus: Int, responseBody: String?): RefreshResponse {
        // Only 401 ends the session. 403, other 4xx and 5xx all become Failed, so their tokens are
        // kept.
        if (httpStatus == 401) return RefreshResponse.InvalidToken
        if (httpStatus !in 200..299) return RefreshResponse.Failed("HTTP $httpStatus")

        return try {
            // A null or empty body makes Gson return null, which falls through to Failed.
            val wrapper = gson.fromJson(responseBody, RefreshResponseWrapper::class.java)
            val data = wrapper?.data
            // Both tokens must be non-blank. A partial pair is treated as malformed rather than
            // stored.
            if (wrapper?.success == true && data?.access_token.isNullOrBlank().not() && data?.refresh_token.isNullOrBlank().not()) {
                RefreshResponse.Tokens(data!!.access_token!!, data.refresh_token!!)
            } else {
                RefreshResponse.Failed("malformed refresh response")
            }
        } catch (e: Exception) {
            RefreshResponse.Failed("malformed refresh response")
        }
    }

    /**
     * Synchronously refreshes the token. Thread-safe via lock.
     *
     * @param usedToken The access token that the expired request was sent with.
     *   If another thread already refreshed while we waited for the lock, the
     *   newer token is reused and no duplicate refresh HTTP call is issued.
     * @param sessionId The session generation the operation started under.
     *   If it no longer matches, the refresh is not performed.
     * @return [RefreshOutcome] describing how the refresh attempt ended.
     */
    internal fun refreshTokens(
        usedToken: String?,
        sessionId: Long = tokenManager.currentSessionId
    ): RefreshOutcome {
        // One refresh at a time: threads that hit 401 or an expiring token together queue here,
        // and the lock is held across the network call, so later threads see the tokens stored by
        // the first.
        synchronized(refreshLock) {
            // The operation started under a different session — the user was
            // signed out (or switched accounts) meanwhile. Refreshing now
            // could resurrect the old session's tokens.
            if (tokenManager.currentSessionId != sessionId) {
                // Returns before any network call, so a signed-out session's refresh token is
                // never sent.
                return RefreshOutcome.Superseded
            }
            // Double-check: another thread may have refreshed while we waited for the lock.
            // If the access token is different from what the failed request used AND is
            // not expiring soon, reuse it instead of calling refresh again. If the
            // current token is expiring soon, skip this shortcut and perform a fresh refresh.
            val currentToken = tokenManager.getAccessToken()
            // The token differs from the one this request used and is still fresh, so another
            // thread already refreshed it. Reuse it with no second refresh call. A null usedToken
            // counts as different from any stored token.
            if (currentToken != null && currentToken != usedToken && !isTokenExpiringSoon(currentToken)) {
                return RefreshOutcome.Refreshed(currentToken)
            }

            val refreshToken = tokenManager.getRefreshToken()
            // No refresh token means no request is made, and the tokens are left as they are.
            if (refreshToken == null) {
                // No refresh token stored.
                return RefreshOutcome.NoSession
            }

            val parsed = try {
                val request = ClientHeaders.applyTo(Request.Builder())
                    .url(baseUrl + REFRESH_ENDPOINT)
                    .post(gson.toJson(RefreshTokenRequest(refreshToken)).toRequestBody(JSON_MEDIA_TYPE))
                    .build()

                // use() closes the refresh response on every path, including a parse failure.
                executeRefresh(request).use { response ->
                    val body = response.body?.string()
                    parseRefreshResponse(response.code, body)
                }
            } catch (e: IOException) {
                // Network error — keep tokens, it may be temporary.
                Log.w(TAG, "Token refresh network error: ${e.javaClass.simpleName}")
                // I/O failures keep both tokens, so a dropped connection does not sign the user
                // out.
                return RefreshOutcome.Transient("network error", e)
            } catch (e: Exception) {
                Log.e(TAG, "Unexpected error during token refresh", e)
                // Any other exception is also treated as transient and keeps the tokens.
                return RefreshOutcome.Transient("unexpected error", e)
            }

            return when (parsed) {
                is RefreshResponse.Tokens -> {
                    // Conditional store: only persist the rotated token
                    // pair if the stored refresh token is still the one
                    // this response answers, so a stale refresh must not
                    // overwrite the current session's tokens.
                    val stored = synchronized(tokenManager) {
                        // The check and the store run under the token manager's monitor, so no
                        // other section synchronized on the same instance can change the refresh
                        // token between them.
                        val stillCurrent =
                            tokenManager.getRefreshToken() == refreshToken
                        if (stillCurrent) {
                            tokenManager.storeTokens(
                                parsed.accessToken,
                                parsed.refreshToken
                            )
                        }
                        stillCurrent
                    }
                    // The server may already have rotated the pair, but it is dropped because the
                    // stored refresh token changed while the call ran.
                    if (!stored) {
                        Log.w(TAG, "Session changed during token refresh — rotated tokens discarded")
                        RefreshOutcome.Superseded
                    } else {
                        Log.d(TAG, "Token refreshed successfully")
                        RefreshOutcome.Refreshed(parsed.accessToken)
                    }
                }

                is RefreshResponse.InvalidToken -> {
                    // Server-side rejection: the refresh token is permanently dead for
                    // this session. Drop it and surface the end-of-session event.
                    // Guarded by the same rotation check: if the stored refresh token
                    // changed meanwhile, the answer is stale and nothing is emitted.
                    val cleared = synchronized(tokenManager) {
                        // Same rotation check as the store branch. Tokens are cleared only if the
                        // rejected refresh token is still the stored one.
                        val stillCurrent =
                            tokenManager.getRefreshToken() == refreshToken
                        if (stillCurrent) {
                            tokenManager.clearTokens()
                        }
                        stillCurrent
                    }
                    if (!cleared) {
                        RefreshOutcome.Superseded
                    } else {
                        Log.w(TAG, "Refresh token rejected by server (401) — session ended")
                        // Emitted only after the clear succeeded, never for a stale rejection.
                        sessionEvents._sessionExpired.tryEmit(Unit)
                        RefreshOutcome.SessionEnded
                    }
                }

                is RefreshResponse.Failed -> {
                    // Transient failure — keep tokens intact so the session is not
                    // destroyed by a network blip or server hiccup.
                    Log.w(TAG, "Token refresh failed (${parsed.reason}), keeping tokens")
                    // The tokens stay stored, and the caller decides whether the current access
                    // token is still usable.
                    RefreshOutcome.Transient(parsed.reason)
                }
            }
        }
    }

    /**
     * Wrapper for refresh token response.
     */
    data class RefreshResponseWrapper(
        val success: Boolean?,
        val data: RefreshData?
    )

    /**
     * The snake_case field names match the JSON keys under Gson's default field naming.
     */
    data class RefreshData(
        val access_token: String?,
        val refresh_token: String?
    )

    /**
     * Adds Authorization header with Bearer token.
     */
    private fun Request.withBearer(token: String): Request = newBuilder()
        .header(HEADER_AUTHORIZATION, BEARER_PREFIX + token)
        .build()
}
