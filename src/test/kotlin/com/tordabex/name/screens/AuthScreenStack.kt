/*
 * Builds the auth screens' dependencies by hand through the same NetworkModule and AppModule
 * providers. One database, token manager and session-event bus feed an OkHttp client whose
 * interceptors add client context and auth. The resulting Retrofit services back the user and auth
 * repositories. AuthInterceptor.baseUrl is set inside the retrofit initializer, so the stack is
 * built after backend.start() and before any request. Each authViewModel() call returns a new view
 * model over the one shared authRepository.
 */
package com.tordabex.name.screens

import android.content.Context
import backend.BackendStandIn
import com.tordabex.name.auth.AuthSessionEvents
import com.tordabex.name.auth.AuthViewModel
import com.tordabex.name.auth.TokenManagerImpl
import com.tordabex.name.data.remote.interceptor.AuthInterceptor
import com.tordabex.name.data.remote.interceptor.ClientContextInterceptor
import com.tordabex.name.data.repository.ProfileSyncState
import com.tordabex.name.database.AppDatabase
import com.tordabex.name.di.AppModule
import com.tordabex.name.di.NetworkModule
import com.tordabex.name.repository.AuthRepository
import com.tordabex.name.update.AppUpdateGate

/** The session objects that the auth screens' ViewModels use, built as the DI component builds them, against [backend]. */
internal class AuthScreenStack(val context: Context, backend: BackendStandIn) {
    val db: AppDatabase = AppDatabase.getDatabase(context)
    val tokens = TokenManagerImpl(context)
    /**
     * Passed to both AuthInterceptor and AuthRepository, so session events raised while requests
     * run reach the repository.
     */
    val events = AuthSessionEvents()
    val gson = NetworkModule.provideGson()
    val gate = AppUpdateGate(context.getSharedPreferences("update_gate", Context.MODE_PRIVATE), 7)
    val retrofit = run {
        // A class-wide setting: the most recently built stack decides its value for all stacks.
        AuthInterceptor.baseUrl = backend.baseUrl
        NetworkModule.provideRetrofit(
            NetworkModule.provideOkHttpClient(
                ClientContextInterceptor(gate, gson), AuthInterceptor(tokens, gson, events),
                NetworkModule.provideLoggingInterceptor(),
            ),
            gson,
        )
    }
    val userApi = NetworkModule.provideUserApi(retrofit)
    val publicApi = NetworkModule.providePublicApiService(retrofit)
    val userRepository = AppModule.provideUserRepository(
        db.userDao(), db.activityDao(), db.questDao(), db.friendDao(), db.userProfileDao(), publicApi,
    )
    val authRepository = AuthRepository(
        AppModule.provideAuthDataSource(AppModule.provideLocalAuthDataSource(context, db.userDao())),
        userRepository,
        AppModule.provideServerAuthDataSource(
            NetworkModule.provideAuthApi(retrofit), userApi, tokens, db.userDao(), ProfileSyncState(context),
        ),
        tokens,
        null,
        events,
    )

    /**
     * A new view model on each call; all of them share this stack's authRepository and session.
     */
    fun authViewModel() = AuthViewModel(authRepository, publicApi)

    fun close() {
        // Left open: work this test started may still write to it after the test; the next
        // test opens its own.
        AppDatabase.INSTANCE = null
    }
}
