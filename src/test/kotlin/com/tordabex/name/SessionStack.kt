/*
 * Builds one process's auth and network objects by hand so tests can sign in and make API calls
 * without the app's own object graph. Kotlin runs property initializers top to bottom, so each
 * object must come after what it takes: events, gson and gate before retrofit, retrofit before the
 * APIs, and the repositories last. idleUntil pumps the main looper so that work posted there runs
 * while a test waits.
 */
package com.tordabex.name

import android.content.Context
import com.tordabex.name.auth.AuthSessionEvents
import com.tordabex.name.auth.TokenManager
import com.tordabex.name.auth.TokenManagerImpl
import com.tordabex.name.data.remote.interceptor.AuthInterceptor
import com.tordabex.name.data.remote.interceptor.ClientContextInterceptor
import com.tordabex.name.data.repository.ProfileSyncState
import com.tordabex.name.database.AppDatabase
import com.tordabex.name.di.AppModule
import com.tordabex.name.di.NetworkModule
import com.tordabex.name.repository.AuthRepository
import com.tordabex.name.update.AppUpdateGate

/**
 * One process's network and session objects, built with the constructors and provide functions that
 * the DI component calls, against the base URL in [AuthInterceptor.baseUrl].
 */
internal class SessionStack(
    val context: Context,
    val db: AppDatabase,
    val tokens: TokenManager = TokenManagerImpl(context),
) {
    /**
     * One AuthSessionEvents instance goes to both AuthInterceptor and AuthRepository, so both use
     * the same events object.
     */
    val events = AuthSessionEvents()
    val gson = NetworkModule.provideGson()
    val gate = AppUpdateGate(context.getSharedPreferences("update_gate", Context.MODE_PRIVATE), 7)
    val retrofit = NetworkModule.provideRetrofit(
        NetworkModule.provideOkHttpClient(
            ClientContextInterceptor(gate, gson), AuthInterceptor(tokens, gson, events),
            NetworkModule.provideLoggingInterceptor(),
        ),
        gson,
    )
    val userApi = NetworkModule.provideUserApi(retrofit)
    val publicApi = NetworkModule.providePublicApiService(retrofit)
    val profileSyncState = ProfileSyncState(context)
    val userRepository = AppModule.provideUserRepository(
        db.userDao(), db.activityDao(), db.questDao(), db.friendDao(), db.userProfileDao(), publicApi,
    )
    /**
     * The tokens given to AuthInterceptor are also passed to the server data source and to this
     * repository, so all three share one TokenManager.
     */
    val authRepository = AuthRepository(
        AppModule.provideAuthDataSource(AppModule.provideLocalAuthDataSource(context, db.userDao())),
        userRepository,
        AppModule.provideServerAuthDataSource(
            NetworkModule.provideAuthApi(retrofit), userApi, tokens, db.userDao(), profileSyncState,
        ),
        tokens,
        null,
        events,
    )
}

/** Runs the main looper (where view models run) until [done] holds. */
internal fun idleUntil(done: () -> Boolean) {
    // 500 rounds of idling plus a 10 ms sleep allow roughly five seconds, plus idle time, before
    // the error. done is checked after each idle, so a condition that is already true still costs
    // one idle pass.
    repeat(500) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    error("timed out")
}
