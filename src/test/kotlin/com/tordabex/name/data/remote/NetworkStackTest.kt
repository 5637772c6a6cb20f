/*
 * Runs the app's real OkHttp and Retrofit stack against a MockWebServer on the local machine.
 * setUp starts the server, points AuthInterceptor's static baseUrl at it and builds the client and
 * Retrofit through NetworkModule. Each test gets an API interface from NetworkModule, makes calls
 * (mostly through apiCall with the shared gson and gate), then reads the recorded requests back
 * with takeRequest in arrival order. The token manager, session events and update gate are shared
 * fields, so a test can set tokens before a call and afterwards see the tokens a refresh stored,
 * the session-expired emission or the gate's new state.
 */
package com.tordabex.name.data.remote

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.tordabex.name.auth.AuthSessionEvents
import com.tordabex.name.auth.TokenManagerImpl
import com.tordabex.name.data.remote.api.LoginRequest
import com.tordabex.name.data.remote.interceptor.AuthInterceptor
import com.tordabex.name.data.remote.interceptor.ClientContextInterceptor
import com.tordabex.name.di.NetworkModule
import com.tordabex.name.update.AppUpdateGate
import com.tordabex.name.update.UpdateState
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's OkHttp/Retrofit stack, built by NetworkModule, against a local server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkStackTest {
    /**
     * JUnit 4 makes a new test instance per test method, so each test gets its own server and
     * port.
     */
    private val server = MockWebServer()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val gson = NetworkModule.provideGson()
    /**
     * The 7 given here is the value the login test expects to see in the X-App-Version-Code header
     * of outgoing requests.
     */
    private val gate = AppUpdateGate(context.getSharedPreferences("update_gate", Context.MODE_PRIVATE), 7)
    /**
     * The tests write tokens with saveTokens before a call and read back what the auth interceptor
     * stored after a refresh or a failed refresh.
     */
    private val tokens = TokenManagerImpl(context)
    /**
     * Its sessionExpired flow is what the rejected-refresh test waits on.
     */
    private val events = AuthSessionEvents()
    /**
     * Built in setUp, after the server has started, rather than at construction.
     */
    private lateinit var retrofit: retrofit2.Retrofit

    @Before
    fun setUp() {
        // The server has no port until it starts, so start must come before server.url below.
        server.start()
        // Set before the client is built, so the refresh call the auth interceptor makes goes to
        // this run's server, where the refresh test's dispatcher answers /api/auth/refresh.
        AuthInterceptor.baseUrl = server.url("/").toString()
        val client = NetworkModule.provideOkHttpClient(
            ClientContextInterceptor(gate, gson),
            AuthInterceptor(tokens, gson, events),
            NetworkModule.provideLoggingInterceptor(),
        )
        // Retrofit and apiCall get the same gson instance, so bodies sent and error bodies read
        // are handled by one configuration.
        retrofit = NetworkModule.provideRetrofit(client, gson)
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * The JSON Content-Type header is set on every response except the HTML 500 and the dropped
     * connection in the error test.
     */
    private fun json(code: Int, body: String) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body)

    @Test
    fun loginTokensAreCarriedByLaterCalls() = runBlocking {
        // The three queued responses go, in order, to the login, profile and app-config calls, and
        // takeRequest below returns the requests in that same order.
        server.enqueue(json(200, """{"success":true,"data":{"tokens":{"access_token":"a1","refresh_token":"r1"},"user":{"id":"u1"}}}"""))
        server.enqueue(json(200, """{"success":true,"data":{"id":"u1","username":"hero"}}"""))
        server.enqueue(json(200, """{"platform":"android","status":"ok"}"""))

        // Login is called directly, without apiCall, so the Retrofit Response comes back as is and
        // its body is read with double-bang.
        val login = NetworkModule.provideAuthApi(retrofit).login(LoginRequest("a@b.c", "pw", "phone"))
        val data = login.body()!!.data!!
        // The test saves the tokens itself, so the Bearer header on the next call shows that the
        // auth interceptor reads them from TokenManagerImpl.
        tokens.saveTokens(data.tokens.accessToken, data.tokens.refreshToken)
        val profile = apiCall(gson, gate) { NetworkModule.provideUserApi(retrofit).getProfile() }
        NetworkModule.providePublicApiService(retrofit).getAppConfig()

        val loginReq = server.takeRequest()
        assertEquals("/api/auth/login", loginReq.path)
        // No tokens have been saved at this point, so the login request carries no Authorization
        // header.
        assertNull(loginReq.getHeader("Authorization"))
        // readUtf8 drains the recorded body buffer, so the body can only be checked once.
        assertTrue(loginReq.body.readUtf8().contains("\"device_name\":\"phone\""))
        assertEquals("7", loginReq.getHeader("X-App-Version-Code"))
        assertEquals("android", loginReq.getHeader("X-App-Platform"))
        assertEquals("hero", profile.valueOrNull()!!.username)
        // The second recorded request is the profile call, which carries the access token saved
        // above.
        assertEquals("Bearer a1", server.takeRequest().getHeader("Authorization"))
        val config = server.takeRequest()
        // The app-config request has the platform query added and no Authorization header, even
        // though a token is stored by now.
        assertEquals("/api/public/app-config?platform=android", config.path)
        assertNull(config.getHeader("Authorization"))
    }

    @Test
    fun rejectedAccessTokenIsRefreshedOnceAndCallsRetried() = runBlocking {
        // Atomic because the dispatcher runs on server threads while three calls are in flight at
        // once.
        val refreshes = AtomicInteger()
        server.dispatcher = object : Dispatcher() {
            // The dispatcher answers by content rather than from a queue. Trace: each call with a1
            // gets 401 TOKEN_EXPIRED; the refresh with body r1 gets a2 and r2; the retries with
            // Bearer a2 get the profile.
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.path == "/api/auth/refresh" -> {
                    refreshes.incrementAndGet()
                    // Only the exact body with r1 succeeds, so a second refresh that sent r2 would
                    // get 401, and the count below would also show it.
                    if (request.body.readUtf8() != """{"refresh_token":"r1"}""") json(401, "{}")
                    else json(200, """{"success":true,"data":{"access_token":"a2","refresh_token":"r2"}}""")
                }
                request.getHeader("Authorization") == "Bearer a2" ->
                    json(200, """{"success":true,"data":{"id":"u1","username":"hero"}}""")
                else -> json(401, """{"error":{"code":"TOKEN_EXPIRED","message":"expired"}}""")
            }
        }
        tokens.saveTokens("a1", "r1")
        val api = NetworkModule.provideUserApi(retrofit)

        // All three calls start in parallel on Dispatchers.IO with a1 and all get 401, so every
        // call needs the refreshed token.
        val results = List(3) { async(Dispatchers.IO) { apiCall(gson, gate) { api.getProfile() } } }.awaitAll()

        assertTrue(results.all { it.isOk })
        // One refresh for three rejected calls: the refresh is shared, and every call is retried
        // with the new access token.
        assertEquals(1, refreshes.get())
        assertEquals("a2", tokens.getAccessToken())
        assertEquals("r2", tokens.getRefreshToken())
    }

    @Test
    fun rejectedRefreshEndsTheSession() = runBlocking {
        // The first 401 answers the profile call and the second answers the refresh. A request
        // count of 2 below shows that no retry follows a rejected refresh.
        server.enqueue(json(401, """{"error":{"code":"TOKEN_EXPIRED","message":"expired"}}"""))
        server.enqueue(json(401, """{"error":{"code":"INVALID_REFRESH","message":"revoked"}}"""))
        tokens.saveTokens("a1", "r1")
        // Started undispatched, so the collector has already subscribed to sessionExpired before
        // the call below runs.
        val expired = async(start = CoroutineStart.UNDISPATCHED) { events.sessionExpired.first() }

        val result = apiCall(gson, gate) { NetworkModule.provideUserApi(retrofit).getProfile() }

        // The timeout makes a missing emission fail the test instead of hanging it.
        withTimeout(5_000) { expired.await() }
        assertEquals(ApiError.Kind.UNAUTHORIZED, result.errorOrNull()!!.kind)
        // The code comes from the profile call's own 401 body, not from the refresh's
        // INVALID_REFRESH.
        assertEquals("TOKEN_EXPIRED", result.errorOrNull()!!.code)
        // A rejected refresh clears the stored tokens as well as emitting the event.
        assertFalse(tokens.isLoggedIn())
        assertNull(tokens.getAccessToken())
        assertEquals(2, server.requestCount)
    }

    @Test
    fun versionHeadersAnd426ReachTheUpdateGate() = runBlocking {
        val api = NetworkModule.provideHomeApi(retrofit)
        // The first response carries a latest version code of 9, above the 7 the gate was built
        // with, and the gate moves to Soft with that code.
        server.enqueue(json(200, """{"success":true,"data":{}}""").setHeader("X-App-Latest-Version-Code", "9"))
        // The 426 body carries update details that the gate keeps and that requiredInfo returns
        // below.
        server.enqueue(json(426, """{"error":{"code":"UPDATE_REQUIRED","message":"Обновите","update":{"min_version_code":8,"store_url":"https://app.example/s"}}}"""))

        apiCall(gson, gate) { api.getHome() }
        // The cast fails the test if the state is not Soft.
        assertEquals(9, (gate.state.value as UpdateState.Soft).latestCode)
        val blocked = apiCall(gson, gate) { api.getHome() }
        // With enforceGate set, this call fails with UPDATE_REQUIRED without sending anything; the
        // request count of 2 below shows that it never reached the server.
        val again = apiCall(gson, gate, enforceGate = true) { api.getHome() }

        assertEquals(ApiError.Kind.UPDATE_REQUIRED, blocked.errorOrNull()!!.kind)
        assertEquals(8, gate.requiredInfo()!!.minVersionCode)
        assertEquals("https://app.example/s", gate.requiredInfo()!!.storeUrl)
        assertEquals(ApiError.Kind.UPDATE_REQUIRED, again.errorOrNull()!!.kind)
        assertEquals(2, server.requestCount)
    }

    @Test
    fun errorBodiesBecomeApiErrors() = runBlocking {
        tokens.saveTokens("a1", "r1")
        val api = NetworkModule.provideUserApi(retrofit)
        // Queues one response, makes one profile call and returns its error; the double-bang fails
        // the test if the call succeeded.
        suspend fun next(response: MockResponse): ApiError {
            server.enqueue(response)
            return apiCall(gson, gate) { api.getProfile() }.errorOrNull()!!
        }

        // The code and message come from the body's error object, and 409 maps to CONFLICT.
        val conflict = next(json(409, """{"success":false,"error":{"code":"NICK_TAKEN","message":"Занято"}}"""))
        assertEquals(ApiError(ApiError.Kind.CONFLICT, 409, "NICK_TAKEN", "Занято"), conflict)
        // Each detail msg is joined with "; " in order, and loc plays no part in the message.
        val validation = next(json(422, """{"detail":[{"loc":["body"],"msg":"too short"},{"msg":"bad"}]}"""))
        assertEquals(ApiError.Kind.VALIDATION, validation.kind)
        assertEquals("too short; bad", validation.message)
        // A Retry-After of 30 ends up in retryAfterSeconds as 30.
        val limited = next(json(429, "{}").setHeader("Retry-After", "30"))
        assertEquals(ApiError.Kind.RATE_LIMITED, limited.kind)
        assertEquals(30L, limited.retryAfterSeconds)
        // A 500 with a body that is not JSON still gives SERVER, with code and message null.
        val server500 = next(MockResponse().setResponseCode(500).setBody("<html>oops</html>"))
        assertEquals(ApiError(ApiError.Kind.SERVER, 500, null, null), server500)
        // A 200 whose data is null is still turned into a SERVER error.
        val ok = next(json(200, """{"success":true,"data":null}"""))
        assertEquals(ApiError.Kind.SERVER, ok.kind)
        // The connection drops before any response is sent, which gives NETWORK.
        val dropped = next(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        assertEquals(ApiError.Kind.NETWORK, dropped.kind)
    }
}
