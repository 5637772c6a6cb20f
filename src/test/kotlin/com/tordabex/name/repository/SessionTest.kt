package com.tordabex.name.repository

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.tordabex.name.SessionStack
import com.tordabex.name.auth.AuthResult
import com.tordabex.name.data.remote.interceptor.AuthInterceptor
import com.tordabex.name.database.AppDatabase
import com.tordabex.name.di.DatabaseModule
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
        val first = SessionStack(context, db)
        first.authRepository.signUp("hero@example.com", "secret123", "hero", "WARRIOR", true, true, false)
        val account = backend.accounts().single()
        assertEquals(mapOf("pdn_consent" to true, "analytics_consent" to true, "leaderboard_consent" to false), account["consents"])
        assertEquals("hero", first.authRepository.currentUser.value?.username)

        first.authRepository.signOut()
        first.authRepository.signIn("hero@example.com", "secret123")
        val user = first.authRepository.currentUser.value!!
        assertEquals(account["id"], user.uid)
        assertTrue(user.isServerAuthenticated)
        assertTrue(first.tokens.isLoggedIn())
        assertEquals(user.uid, localSession().getString("current_user_id", null))
        assertEquals("hero", db.userDao().getUser(user.uid)?.username)

        // A restart whose token store survived (a device keystore) restores the session from the server.
        val restarted = SessionStack(context, db, first.tokens)
        restarted.authRepository.initialize()
        assertEquals(user.uid, restarted.authRepository.currentUser.value?.uid)

        // Under Robolectric the refresh token lives in memory only: a fresh process has none, so
        // the stored local session is dropped and the user has to log in again.
        val coldStart = SessionStack(context, db)
        coldStart.authRepository.initialize()
        assertNull(coldStart.authRepository.currentUser.value)
        assertNull(localSession().getString("current_user_id", null))
    }

    @Test
    fun wrongPasswordAndTakenEmailAreReported() = runBlocking {
        backend.createUser("hero@example.com", "secret123", "hero")
        val stack = SessionStack(context, db)
        stack.authRepository.signIn("hero@example.com", "wrong")
        assertEquals(AuthResult.Error("Неверная почта или пароль"), stack.authRepository.authState.value)
        stack.authRepository.signUp("hero@example.com", "secret123", "other", "WARRIOR", true, false, false)
        assertEquals(
            AuthResult.Error("Эта почта уже зарегистрирована. Войди в аккаунт или укажи другую"),
            stack.authRepository.authState.value,
        )
        assertNull(stack.authRepository.currentUser.value)
    }

    @Test
    fun logOutRevokesTheRefreshTokenAndClearsTheSession() = runBlocking {
        val stack = SessionStack(context, db)
        backend.createUser("hero@example.com", "secret123", "hero")
        stack.authRepository.signIn("hero@example.com", "secret123")
        val ended = async(start = CoroutineStart.UNDISPATCHED) { stack.authRepository.sessionEnded.first() }

        stack.authRepository.signOut()

        assertEquals(AuthRepository.SessionEndReason.SIGNED_OUT, withTimeout(5_000) { ended.await() })
        assertNull(stack.authRepository.currentUser.value)
        assertFalse(stack.tokens.isLoggedIn())
        assertNull(localSession().getString("current_user_id", null))
        assertTrue(backend.requests().any { it.path == "/api/auth/logout" })
    }

    @Test
    fun anEndedSessionSignsOutLocally() = runBlocking {
        val stack = SessionStack(context, db)
        val uid = backend.createUser("hero@example.com", "secret123", "hero")
        stack.authRepository.signIn("hero@example.com", "secret123")
        val ended = async(start = CoroutineStart.UNDISPATCHED) { stack.authRepository.sessionEnded.first() }

        backend.endSession(uid)
        stack.userApi.getProfile()

        assertEquals(AuthRepository.SessionEndReason.EXPIRED, withTimeout(5_000) { ended.await() })
        assertNull(stack.authRepository.currentUser.value)
        assertNull(localSession().getString("current_user_id", null))
    }

    @Test
    fun deleteAccountNeedsThePasswordThenClearsLocalData() = runBlocking {
        val stack = SessionStack(context, db)
        backend.createUser("hero@example.com", "secret123", "hero")
        stack.authRepository.signIn("hero@example.com", "secret123")
        val uid = stack.authRepository.currentUser.value!!.uid

        assertEquals(AuthRepository.AccountDeletionResult.Failed("Неверный пароль"), stack.authRepository.deleteAccount("wrong"))
        assertEquals(uid, stack.authRepository.currentUser.value?.uid)

        assertEquals(AuthRepository.AccountDeletionResult.Deleted, stack.authRepository.deleteAccount("secret123"))
        assertTrue(backend.accounts().isEmpty())
        assertNull(stack.authRepository.currentUser.value)
        assertFalse(stack.tokens.isLoggedIn())
        assertNull(localSession().getString("current_user_id", null))
        assertNull(db.userDao().getUser(uid))
    }
}
