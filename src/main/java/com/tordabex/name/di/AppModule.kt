/*
 * Hilt bindings in the singleton component that build the session layer from the bottom up.
 * Preferences and the local auth source come from the application context and UserDao, and the
 * user repository from five DAOs and the public API. The server auth source is built from the APIs
 * and token state, and AuthRepository sits on top of both sources. Every provider is @Singleton,
 * so each object is built once and shared by all injectors. LocalAuthDataSource has a plain
 * binding and a @Named one, and the named one returns the plain instance, so both resolve to one
 * object.
 */
package com.tordabex.name.di

import android.content.Context
import com.tordabex.name.auth.AuthSessionEvents
import com.tordabex.name.auth.LocalAuthDataSource
import com.tordabex.name.auth.TokenManager
import com.tordabex.name.auth.UserSessionLifecycle
import com.tordabex.name.config.AppPreferences
import com.tordabex.name.data.remote.api.AuthApi
import com.tordabex.name.data.remote.api.PublicApiService
import com.tordabex.name.data.remote.api.UserApi
import com.tordabex.name.data.repository.ProfileRepositoryImpl
import com.tordabex.name.data.repository.ProfileSyncState
import com.tordabex.name.data.source.ServerAuthDataSource
import com.tordabex.name.database.dao.ActivityDao
import com.tordabex.name.database.dao.FriendDao
import com.tordabex.name.database.dao.QuestDao
import com.tordabex.name.database.dao.UserDao
import com.tordabex.name.database.dao.UserProfileDao
import com.tordabex.name.domain.repository.IProfileRepository
import com.tordabex.name.repository.AuthRepository
import com.tordabex.name.repository.UserRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton

/**
 * The session and user bindings: local and server auth sources, the user and auth repositories
 * and the app preferences.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun provideAppPreferences(@ApplicationContext context: Context): AppPreferences = AppPreferences(context)

    /**
     * Needs UserDao, so the first request for the local auth source also opens the AppDatabase
     * from DatabaseModule.
     */
    @Provides
    @Singleton
    fun provideLocalAuthDataSource(@ApplicationContext context: Context, userDao: UserDao): LocalAuthDataSource =
        LocalAuthDataSource(context, userDao)

    /** The auth data source that AuthRepository reads the local session from. */
    @Provides
    @Singleton
    @Named("authDataSource")
    fun provideAuthDataSource(localAuthDataSource: LocalAuthDataSource): LocalAuthDataSource = localAuthDataSource

    /**
     * Arguments are passed by position, so their order here must follow UserRepository's
     * constructor.
     */
    @Provides
    @Singleton
    fun provideUserRepository(
        userDao: UserDao,
        activityDao: ActivityDao,
        questDao: QuestDao,
        friendDao: FriendDao,
        userProfileDao: UserProfileDao,
        publicApiService: PublicApiService,
    ): UserRepository = UserRepository(userDao, activityDao, questDao, friendDao, userProfileDao, publicApiService)

    /**
     * AuthApi and UserApi come from NetworkModule, so this source shares the app's one OkHttp
     * client and its interceptors.
     */
    @Provides
    @Singleton
    fun provideServerAuthDataSource(
        authApi: AuthApi,
        userApi: UserApi,
        tokenManager: TokenManager,
        userDao: UserDao,
        profileSyncState: ProfileSyncState,
    ): ServerAuthDataSource = ServerAuthDataSource(authApi, userApi, tokenManager, userDao, profileSyncState)

    @Provides
    @Singleton
    fun provideAuthRepository(
        authDataSource: LocalAuthDataSource,
        userRepository: UserRepository,
        serverAuthDataSource: ServerAuthDataSource,
        tokenManager: TokenManager,
        sessionLifecycle: UserSessionLifecycle,
        authSessionEvents: AuthSessionEvents,
    ): AuthRepository = AuthRepository(
        authDataSource, userRepository, serverAuthDataSource, tokenManager, sessionLifecycle, authSessionEvents,
    )

    /** The profile repository that the screens take by its interface. */
    @Provides
    @Singleton
    fun provideProfileRepository(profileRepositoryImpl: ProfileRepositoryImpl): IProfileRepository = profileRepositoryImpl
}
