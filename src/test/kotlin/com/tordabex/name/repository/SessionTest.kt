/*
 * Runs the account flows against a backend started per test, through SessionStack objects that
 * share one AppDatabase and the local_auth_session preferences. Each test builds a stack, often
 * signs in through signedIn(), then drives AuthViewModel or SettingsWrapperViewModel. It checks
 * the repository's currentUser, the token store, the stored local session and what reached the
 * backend. Session endings are observed on sessionEnded through a collector started before the
 * action. setUp sets AuthInterceptor.baseUrl before any stack is built, so every request goes to
 * this backend.
 */
package com.tordabex.name.repository

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.tordabex.name.SessionStack
import com.tordabex.name.auth.AuthViewModel
import com.tordabex.name.config.AppPreferences
import com.tordabex.name.data.remote.interceptor.AuthInterceptor
import com.tordabex.name.database.AppDatabase
import com.tordabex.name.di.DatabaseModule
import com.tordabex.name.idleUntil
import com.tordabex.name.navigation.SettingsWrapperViewModel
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

/** Sign up, log in, restore, expiry, log out and account deletion through their view models and the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val backend = BackendStandIn()
    private lateinit var db: AppDatabase

    @Before
    fun setUp() {
        backend.start()
        // Set on the class, so it applies to every stack built afterwards in this test.
        AuthInterceptor.baseUrl = backend.baseUrl
        db = DatabaseModule.provideAppDatabase(context)
    }

    @After
    fun tearDown() {
        backend.stop()
        // Left open: work this test started may still write to it after the test; the next
        // test opens its own.
        AppDatabase.INSTANCE = null
    }

    /**
     * The preferences that hold current_user_id for the stored local session; each check below
     * expects that key to be cleared once the session ends.
     */
    private fun localSession() = context.getSharedPreferences("local_auth_session", Context.MODE_PRIVATE)

    private fun auth(stack: SessionStack) = AuthViewModel(stack.authRepository, stack.publicApi)

    private fun settings(stack: SessionStack) =
        SettingsWrapperViewModel(AppPreferences(context), stack.authRepository, db.activityDao())

    /**
     * Creates the account on the backend, then signs in through the repository; apply returns the
     * same stack, so calls chain as SessionStack(...).signedIn().
     */
    private fun SessionStack.signedIn(): SessionStack = apply {
        backend.createUser("hero@example.com", "secret123", "hero")
        runBlocking { authRepository.signIn("hero@example.com", "secret123") }
    }

    @Test
    fun signUpThenLogInStoresTheSessionAndARestartRestoresIt() {
        val first = SessionStack(context, db)
        val model = auth(first)
        // The three booleans land as pdn, analytics and leaderboard consent, as the map asserted
        // below shows for true, true, false.
        model.signUp("hero@example.com", "hero", "secret123", true, true, false)
        idleUntil { model.currentUser.value != null && !model.isLoading.value }
        val account = backend.accounts().single()
        assertEquals(mapOf("pdn_consent" to true, "analytics_consent" to true, "leaderboard_consent" to false), account["consents"])

        var loggedOut = false
        settings(first).logout { loggedOut = true }
        idleUntil { loggedOut }
        // The leading space in the address still signs in, so the address is trimmed before use.
        model.signIn(" hero@example.com", "secret123")
        idleUntil { model.currentUser.value != null && !model.isLoading.value }
        val user = model.currentUser.value!!
        assertEquals(account["id"], user.uid)
        assertTrue(user.isServerAuthenticated)
        assertEquals("Добро пожаловать, hero!", model.successMessage.value)
        assertEquals(user.uid, localSession().getString("current_user_id", null))
        assertEquals("hero", runBlocking { db.userDao().getUser(user.uid)?.username })

        // A restart whose token store survived (a device keystore) restores the session from the server.
        val restarted = SessionStack(context, db, first.tokens)
        runBlocking { restarted.authRepository.initialize() }
        assertEquals(user.uid, restarted.authRepository.currentUser.value?.uid)

        // Under Robolectric the refresh token lives in memory only: a fresh process has none, so
        // the stored local session is dropped and the user has to log in again.
        val coldStart = SessionStack(context, db)
        runBlocking { coldStart.authRepository.initialize() }
        assertNull(coldStart.authRepository.currentUser.value)
        assertNull(localSession().getString("current_user_id", null))
    }

    @Test
    fun formChecksAndServerRejectionsAreShown() {
        val stack = SessionStack(context, db).signedIn()
        // Signed out again, so the account exists on the server while no session is active.
        runBlocking { stack.authRepository.signOut() }
        val model = auth(stack)
        model.signUp("hero@example", "other", "secret123", true, false, false)
        idleUntil { model.errorMessage.value != null }
        assertEquals("Проверь адрес почты: похоже, в нём опечатка", model.errorMessage.value)
        // "secret" has six characters, below the eight-character minimum shown in the login screen
        // test.
        model.signUp("other@example.com", "other", "secret", true, false, false)
        idleUntil { model.errorMessage.value?.startsWith("Пароль") == true }
        model.signUp("other@example.com", "other", "secret123", false, false, false)
        idleUntil { model.errorMessage.value == "Необходимо согласие на обработку персональных данных" }
        // Still one account: none of the three refused sign-ups above created an account.
        assertEquals(1, backend.accounts().size)

        model.signIn("hero@example.com", "wrong")
        idleUntil { model.errorMessage.value == "Неверная почта или пароль" }
        // An address that is already registered is refused on sign-up.
        model.signUp("hero@example.com", "other", "secret123", true, false, false)
        idleUntil { model.errorMessage.value == "Эта почта уже зарегистрирована. Войди в аккаунт или укажи другую" }
        assertNull(model.currentUser.value)
    }

    @Test
    fun logOutRevokesTheRefreshTokenAndClearsTheSession() = runBlocking {
        val stack = SessionStack(context, db).signedIn()
        // UNDISPATCHED runs the collector up to its first suspension at once, so it is subscribed
        // before logout starts and cannot miss the event; withTimeout below fails the test after
        // five seconds without one.
        val ended = async(start = CoroutineStart.UNDISPATCHED) { stack.authRepository.sessionEnded.first() }

        var done = false
        settings(stack).logout { done = true }
        idleUntil { done }

        assertEquals(AuthRepository.SessionEndReason.SIGNED_OUT, withTimeout(5_000) { ended.await() })
        assertNull(stack.authRepository.currentUser.value)
        assertFalse(stack.tokens.isLoggedIn())
        assertNull(localSession().getString("current_user_id", null))
        // The refresh token is revoked on the server, which shows up as a request to the logout
        // endpoint.
        assertTrue(backend.requests().any { it.path == "/api/auth/logout" })
    }

    @Test
    fun anEndedSessionSignsOutLocally() = runBlocking {
        val stack = SessionStack(context, db).signedIn()
        val uid = stack.authRepository.currentUser.value!!.uid
        val ended = async(start = CoroutineStart.UNDISPATCHED) { stack.authRepository.sessionEnded.first() }

        backend.endSession(uid)
        // This call meets the ended session; its own result is not checked, only that the session
        // then ends with reason EXPIRED.
        stack.userApi.getProfile()

        assertEquals(AuthRepository.SessionEndReason.EXPIRED, withTimeout(5_000) { ended.await() })
        assertNull(stack.authRepository.currentUser.value)
        assertNull(localSession().getString("current_user_id", null))
    }

    @Test
    fun deleteAccountNeedsThePasswordThenClearsLocalData() {
        val stack = SessionStack(context, db).signedIn()
        val uid = stack.authRepository.currentUser.value!!.uid
        val model = settings(stack)

        // The callback throws if it is ever called, so a wrong password must not reach the success
        // path.
        model.deleteAccount("wrong") { error("deleted") }
        idleUntil { model.deleteAccountState.value.error != null }
        assertEquals("Неверный пароль", model.deleteAccountState.value.error)
        assertEquals(uid, stack.authRepository.currentUser.value?.uid)

        var deleted = false
        model.deleteAccount("secret123") { deleted = true }
        idleUntil { deleted }
        assertTrue(backend.accounts().isEmpty())
        assertNull(stack.authRepository.currentUser.value)
        assertFalse(stack.tokens.isLoggedIn())
        assertNull(localSession().getString("current_user_id", null))
        // The user's row is removed from the local database too.
        assertNull(runBlocking { db.userDao().getUser(uid) })
    }
}
