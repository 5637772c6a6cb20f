package com.tordabex.name.repository

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.tordabex.name.auth.AuthResult
import com.tordabex.name.auth.AuthSessionEvents
import com.tordabex.name.auth.TokenManager
import com.tordabex.name.auth.TokenManagerImpl
import com.tordabex.name.data.remote.interceptor.AuthInterceptor
import com.tordabex.name.data.remote.interceptor.ClientContextInterceptor
import com.tordabex.name.data.repository.ProfileSyncState
import com.tordabex.name.database.AppDatabase
import com.tordabex.name.di.AppModule
import com.tordabex.name.di.DatabaseModule
import com.tordabex.name.di.NetworkModule
import com.tordabex.name.update.AppUpdateGate
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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

/** Sign up, log in, restore, expiry, log out and account deletion through AuthRepository and the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val backend = BackendStandIn()
    private lateinit var db: AppDatabase

    /** One process's session objects, built as the DI component builds them. */
    private inner class Stack(val tokens: TokenManager = TokenManagerImpl(context)) {
        val events = AuthSessionEvents()
        private val gson = NetworkModule.provideGson()
        private val gate = AppUpdateGate(context.getSharedPreferences("update_gate", Context.MODE_PRIVATE), 7)
        private val retrofit = NetworkModule.provideRetrofit(
            NetworkModule.provideOkHttpClient(
                ClientContextInterceptor(gate, gson), AuthInterceptor(tokens, gson, events),
                NetworkModule.provideLoggingInterceptor(),
            ),
            gson,
        )
        val userApi = NetworkModule.provideUserApi(retrofit)
        val repository = AuthRepository(
            AppModule.provideAuthDataSource(AppModule.provideLocalAuthDataSource(context, db.userDao())),
            AppModule.provideUserRepository(
                db.userDao(), db.activityDao(), db.questDao(), db.friendDao(), db.userProfileDao(),
                NetworkModule.providePublicApiService(retrofit),
            ),
            AppModule.provideServerAuthDataSource(
                NetworkModule.provideAuthApi(retrofit), userApi, tokens, db.userDao(), ProfileSyncState(context),
            ),
            tokens,
            null,
            events,
        )
    }

    @Before
    fun setUp() {
        backend.start()
        AuthInterceptor.baseUrl = backend.baseUrl
        db = DatabaseModule.provideAppDatabase(context)
    }

    @After
    fun tearDown() {
        backend.stop()
        db.close()
        AppDatabase.INSTANCE = null
    }

    private fun localSession() = context.getSharedPreferences("local_auth_session", Context.MODE_PRIVATE)

    @Test
    fun signUpThenLogInStoresTheSessionAndARestartRestoresIt() = runBlocking {
        val first = Stack()
        first.repository.signUp("hero@example.com", "secret123", "hero", "WARRIOR", true, true, false)
        val account = backend.accounts().single()
        assertEquals(mapOf("pdn_consent" to true, "analytics_consent" to true, "leaderboard_consent" to false), account["consents"])
        assertEquals("hero", first.repository.currentUser.value?.username)

        first.repository.signOut()
        first.repository.signIn("hero@example.com", "secret123")
        val user = first.repository.currentUser.value!!
        assertEquals(account["id"], user.uid)
        assertTrue(user.isServerAuthenticated)
        assertTrue(first.tokens.isLoggedIn())
        assertEquals(user.uid, localSession().getString("current_user_id", null))
        assertEquals("hero", db.userDao().getUser(user.uid)?.username)

        // A restart whose token store survived (a device keystore) restores the session from the server.
        val restarted = Stack(first.tokens)
        restarted.repository.initialize()
        assertEquals(user.uid, restarted.repository.currentUser.value?.uid)

        // Under Robolectric the refresh token lives in memory only: a fresh process has none, so
        // the stored local session is dropped and the user has to log in again.
        val coldStart = Stack()
        coldStart.repository.initialize()
        assertNull(coldStart.repository.currentUser.value)
        assertNull(localSession().getString("current_user_id", null))
    }

    @Test
    fun wrongPasswordAndTakenEmailAreReported() = runBlocking {
        backend.createUser("hero@example.com", "secret123", "hero")
        val stack = Stack()
        stack.repository.signIn("hero@example.com", "wrong")
        assertEquals(AuthResult.Error("Неверная почта или пароль"), stack.repository.authState.value)
        stack.repository.signUp("hero@example.com", "secret123", "other", "WARRIOR", true, false, false)
        assertEquals(
            AuthResult.Error("Эта почта уже зарегистрирована. Войди в аккаунт или укажи другую"),
            stack.repository.authState.value,
        )
        assertNull(stack.repository.currentUser.value)
    }

    @Test
    fun logOutRevokesTheRefreshTokenAndClearsTheSession() = runBlocking {
        val stack = Stack()
        backend.createUser("hero@example.com", "secret123", "hero")
        stack.repository.signIn("hero@example.com", "secret123")
        val ended = async(start = CoroutineStart.UNDISPATCHED) { stack.repository.sessionEnded.first() }

        stack.repository.signOut()

        assertEquals(AuthRepository.SessionEndReason.SIGNED_OUT, withTimeout(5_000) { ended.await() })
        assertNull(stack.repository.currentUser.value)
        assertFalse(stack.tokens.isLoggedIn())
        assertNull(localSession().getString("current_user_id", null))
        assertTrue(backend.requests().any { it.path == "/api/auth/logout" })
    }

    @Test
    fun anEndedSessionSignsOutLocally() = runBlocking {
        val stack = Stack()
        val uid = backend.createUser("hero@example.com", "secret123", "hero")
        stack.repository.signIn("hero@example.com", "secret123")
        val ended = async(start = CoroutineStart.UNDISPATCHED) { stack.repository.sessionEnded.first() }

        backend.endSession(uid)
        stack.userApi.getProfile()

        assertEquals(AuthRepository.SessionEndReason.EXPIRED, withTimeout(5_000) { ended.await() })
        assertNull(stack.repository.currentUser.value)
        assertNull(localSession().getString("current_user_id", null))
    }

    @Test
    fun deleteAccountNeedsThePasswordThenClearsLocalData() = runBlocking {
        val stack = Stack()
        backend.createUser("hero@example.com", "secret123", "hero")
        stack.repository.signIn("hero@example.com", "secret123")
        val uid = stack.repository.currentUser.value!!.uid

        assertEquals(AuthRepository.AccountDeletionResult.Failed("Неверный пароль"), stack.repository.deleteAccount("wrong"))
        assertEquals(uid, stack.repository.currentUser.value?.uid)

        assertEquals(AuthRepository.AccountDeletionResult.Deleted, stack.repository.deleteAccount("secret123"))
        assertTrue(backend.accounts().isEmpty())
        assertNull(stack.repository.currentUser.value)
        assertFalse(stack.tokens.isLoggedIn())
        assertNull(localSession().getString("current_user_id", null))
        assertNull(db.userDao().getUser(uid))
    }
}
