package com.tordabex.name.push

import android.app.Application
import android.content.Context
import androidx.hilt.work.WorkerAssistedFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import backend.BackendStandIn
import com.tordabex.name.auth.AuthSessionEvents
import com.tordabex.name.auth.TokenManagerImpl
import com.tordabex.name.data.remote.api.RegisterRequest
import com.tordabex.name.data.remote.interceptor.AuthInterceptor
import com.tordabex.name.data.remote.interceptor.ClientContextInterceptor
import com.tordabex.name.database.AppDatabase
import com.tordabex.name.di.NetworkModule
import com.tordabex.name.update.AppUpdateGate
import javax.inject.Provider
import kotlinx.coroutines.runBlocking

/**
 * The app's network pointed at the backend stand-in, its token store, and a test WorkManager whose
 * HiltWorkerFactory builds workers with the given assisted factories, as the component would.
 */
internal class AppHarness {
    val context: Application = ApplicationProvider.getApplicationContext()
    val backend = BackendStandIn().apply { start() }
    val tokens = TokenManagerImpl(context)
    val retrofit = run {
        AuthInterceptor.baseUrl = backend.baseUrl
        val gson = NetworkModule.provideGson()
        val gate = AppUpdateGate(context.getSharedPreferences("update_gate", Context.MODE_PRIVATE), 7)
        val client = NetworkModule.provideOkHttpClient(
            ClientContextInterceptor(gate, gson),
            AuthInterceptor(tokens, gson, AuthSessionEvents()),
            NetworkModule.provideLoggingInterceptor(),
        )
        NetworkModule.provideRetrofit(client, gson)
    }

    /** Registers a player on the stand-in and keeps the session's tokens. */
    fun signIn() = runBlocking {
        val data = NetworkModule.provideAuthApi(retrofit)
            .register(RegisterRequest("hero@example.org", "secret-pass-1", "hero", "WARRIOR")).body()!!.data!!
        tokens.saveTokens(data.tokens.accessToken, data.tokens.refreshToken)
    }

    fun startWorkManager(vararg factories: Pair<Class<out ListenableWorker>, WorkerAssistedFactory<out ListenableWorker>>) {
        val byName = factories.associate { (worker, factory) ->
            worker.name to Provider<WorkerAssistedFactory<out ListenableWorker>> { factory }
        }
        val configuration = Configuration.Builder()
            .setWorkerFactory(WorkerFactoryModule_ProvideFactoryFactory.provideFactory(byName))
            .setExecutor(SynchronousExecutor())
            .build()
        WorkManagerTestInitHelper.initializeTestWorkManager(context, configuration)
    }

    fun pending(name: String): List<WorkInfo> =
        WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get().filter { !it.state.isFinished }

    /**
     * Lets the pending unique work [name] run now (its delay or its network constraint met) and
     * waits for its end; work that replaced itself while running has no state left and counts as
     * cancelled.
     */
    fun runWork(name: String): WorkInfo.State {
        val info = pending(name).single()
        val driver = WorkManagerTestInitHelper.getTestDriver(context)!!
        if (info.initialDelayMillis > 0) driver.setInitialDelayMet(info.id) else driver.setAllConstraintsMet(info.id)
        return waitFor {
            val state = WorkManager.getInstance(context).getWorkInfoById(info.id).get()?.state ?: WorkInfo.State.CANCELLED
            state.takeIf { it.isFinished }
        }
    }

    fun close() {
        backend.stop()
        // A database a test opened through getDatabase is not the next test's.
        AppDatabase.INSTANCE = null
    }
}

internal fun <T : Any> waitFor(probe: () -> T?): T {
    repeat(400) {
        probe()?.let { return it }
        Thread.sleep(10)
    }
    error("timed out")
}
