/*
 * Builds the single HTTP stack that every backend call goes through. Gson feeds Retrofit's
 * converter, the three interceptors feed one OkHttp client, and that client plus the base URL make
 * one Retrofit. Each API provider turns an annotated interface into an implementation from that
 * Retrofit, so all twelve APIs share the same connection pool, headers, auth handling and logging.
 * Nothing is built until the first API is injected, and @Singleton keeps each piece to one
 * instance.
 */
package com.tordabex.name.di

import com.tordabex.name.data.remote.api.AckApi
import com.tordabex.name.data.remote.api.ActivityApi
import com.tordabex.name.data.remote.api.AnalyticsApi
import com.tordabex.name.data.remote.api.AuthApi
import com.tordabex.name.data.remote.api.EventsApi
import com.tordabex.name.data.remote.api.HomeApi
import com.tordabex.name.data.remote.api.InventoryApi
import com.tordabex.name.data.remote.api.NotificationsApi
import com.tordabex.name.data.remote.api.PublicApiService
import com.tordabex.name.data.remote.api.QuestApi
import com.tordabex.name.data.remote.api.SocialApi
import com.tordabex.name.data.remote.api.UserApi
import com.tordabex.name.data.remote.interceptor.AuthInterceptor
import com.tordabex.name.data.remote.interceptor.ClientContextInterceptor
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The network bindings: one Gson, one OkHttp client and one Retrofit for the backend at
 * [AuthInterceptor.baseUrl], and the API interfaces made from it.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Default Gson settings with no custom adapters; Retrofit's converter parses every response
     * with this instance.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson = Gson()

    /**
     * BASIC logs each request's method and URL and each response's status, size and time, with no
     * headers or bodies. It is added last, so it runs after the auth interceptor and logs every
     * request that interceptor sends on.
     */
    @Provides
    @Singleton
    fun provideLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }

    /**
     * The client-context headers go on first and the update policy is read from the final
     * response; the auth interceptor inside it adds the token and retries after a refresh.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        clientContextInterceptor: ClientContextInterceptor,
        authInterceptor: AuthInterceptor,
        loggingInterceptor: HttpLoggingInterceptor,
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(clientContextInterceptor)
        .addInterceptor(authInterceptor)
        .addInterceptor(loggingInterceptor)
        .build()

    /**
     * AuthInterceptor.baseUrl is read once, when this singleton is built; Retrofit rejects a base
     * URL whose path does not end in a slash.
     */
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient, gson: Gson): Retrofit = Retrofit.Builder()
        .baseUrl(AuthInterceptor.baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    /**
     * create returns a runtime proxy that turns each annotated method into a call on the shared
     * client; the providers below do the same for the other interfaces.
     */
    @Provides
    @Singleton
    fun provideAuthApi(retrofit: Retrofit): AuthApi = retrofit.create(AuthApi::class.java)

    @Provides
    @Singleton
    fun provideUserApi(retrofit: Retrofit): UserApi = retrofit.create(UserApi::class.java)

    @Provides
    @Singleton
    fun provideActivityApi(retrofit: Retrofit): ActivityApi = retrofit.create(ActivityApi::class.java)

    @Provides
    @Singleton
    fun provideQuestApi(retrofit: Retrofit): QuestApi = retrofit.create(QuestApi::class.java)

    @Provides
    @Singleton
    fun provideHomeApi(retrofit: Retrofit): HomeApi = retrofit.create(HomeApi::class.java)

    @Provides
    @Singleton
    fun provideEventsApi(retrofit: Retrofit): EventsApi = retrofit.create(EventsApi::class.java)

    @Provides
    @Singleton
    fun provideInventoryApi(retrofit: Retrofit): InventoryApi = retrofit.create(InventoryApi::class.java)

    @Provides
    @Singleton
    fun provideSocialApi(retrofit: Retrofit): SocialApi = retrofit.create(SocialApi::class.java)

    @Provides
    @Singleton
    fun provideNotificationsApi(retrofit: Retrofit): NotificationsApi =
        retrofit.create(NotificationsApi::class.java)

    @Provides
    @Singleton
    fun provideAckApi(retrofit: Retrofit): AckApi = retrofit.create(AckApi::class.java)

    @Provides
    @Singleton
    fun provideAnalyticsApi(retrofit: Retrofit): AnalyticsApi = retrofit.create(AnalyticsApi::class.java)

    @Provides
    @Singleton
    fun providePublicApiService(retrofit: Retrofit): PublicApiService =
        retrofit.create(PublicApiService::class.java)
}
