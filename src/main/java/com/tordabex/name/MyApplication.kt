/*
 * Sets up process-wide services once the app process starts: the file logger and crash handler,
 * cleanup of stale update state, network-driven sync, analytics, RuStore Push and the upload of a
 * crash left over from an earlier run. It also gives WorkManager and Coil their factories from the
 * DI graph. onCreate must call super.onCreate() first, because every later step reads injected
 * fields. Flags such as LogManager.initialized, networkSyncScheduler.isRegistered and
 * pushRegistration.isInitialized stop a second pass in the same process from registering things
 * twice. appScope lives as long as the process and keeps collecting update-unblock events.
 */
package com.tordabex.name

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.util.Log

import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.BackoffPolicy
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.impl.WorkManagerImpl

import coil.ImageLoader
import coil.ImageLoaderFactory

import com.tordabex.name.analytics.Analytics
import com.tordabex.name.analytics.AnalyticsUploadWorker
import com.tordabex.name.analytics.CrashUploadWorker
import com.tordabex.name.analytics.ServerAnalyticsLogger
import com.tordabex.name.data.repository.SharedPrefsSettingsRepository
import com.tordabex.name.notifications.AppNotificationManager
import com.tordabex.name.push.PushRegistrationManager
import com.tordabex.name.push.PushSdkLogger
import com.tordabex.name.refresh.RefreshCoordinator
import com.tordabex.name.sync.NetworkSyncScheduler
import com.tordabex.name.update.AppUpdateGate
import com.tordabex.name.update.UpdateState
import com.tordabex.name.utils.LogManager

import dagger.Lazy
import dagger.hilt.android.HiltAndroidApp

import java.io.File
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import ru.rustore.sdk.pushclient.RuStorePushClient

@HiltAndroidApp
class MyApplication : Hilt_MyApplication(), Configuration.Provider, ImageLoaderFactory {

	/**
	 * Used only by workManagerConfiguration, so that workers are created through Hilt.
	 */
	@Inject lateinit var workerFactory: HiltWorkerFactory
	@Inject lateinit var networkSyncScheduler: NetworkSyncScheduler
	@Inject lateinit var analyticsLogger: ServerAnalyticsLogger
	@Inject lateinit var settingsRepository: SharedPrefsSettingsRepository
	@Inject lateinit var appUpdateGate: AppUpdateGate
	@Inject lateinit var refreshCoordinator: RefreshCoordinator
	@Inject lateinit var pushRegistration: PushRegistrationManager
	// Ленивые инстансы: создаются только при первом обращении.
	@Inject lateinit var appNotificationManager: Lazy<AppNotificationManager>
	/**
	 * The same Lazy feeds newImageLoader and the unblock collector. Since dagger.Lazy returns one
	 * instance, the cache cleared in onCreate belongs to the loader handed to Coil.
	 */
	@Inject lateinit var imageLoader: Lazy<ImageLoader>

	// Scope уровня процесса: SupervisorJob не даёт ошибке одной корутины
	// отменить остальные.
	private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

	public override fun onCreate() {
		// Hilt проставляет зависимости в super.onCreate().
		super.onCreate()
		// Файловый логгер поднимается один раз на процесс.
		if (LogManager.initialized.compareAndSet(false, true)) {
			// Set before the crash handler is installed and before the pending-crash check near
			// the end of onCreate, which reads this same field.
			LogManager.pendingCrashFile = File(filesDir, "pending_crash.json")
			var appVersion = "неизвестна"
			try {
				// API 33 and above need the PackageInfoFlags overload and expose longVersionCode.
				// Older APIs use the int flag and versionCode. For example, versionName "1.2" with
				// code 15 gives "1.2 (15)".
				if (Build.VERSION.SDK_INT >= 33) {
					val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
					appVersion = "${packageInfo.versionName ?: "неизвестна"} (${packageInfo.longVersionCode})"
				} else {
					val packageInfo = packageManager.getPackageInfo(packageName, 0)
					appVersion = "${packageInfo.versionName ?: "неизвестна"} (${packageInfo.versionCode})"
				}
			} catch (e: Exception) {
				// Версия остаётся «неизвестна».
			}
			LogManager.appVersionCache = appVersion
			// The previous handler is captured before it is replaced, and LogManager receives it
			// with every uncaught exception.
			val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
			Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
				LogManager.onUncaughtException(defaultHandler, thread, throwable)
			}
			val context: Context = applicationContext ?: this
			// Cleanup is handed to the LogManager.fileWriter executor rather than run inline in
			// onCreate.
			LogManager.fileWriter.execute { LogManager.cleanupLogFiles(context) }
			Log.i("LogManager", "Release build: file logging disabled")
		}

		// Сохранённое состояние обновления сбрасывается, если оно записано
		// более старой сборкой или уже не относится к текущей версии.
		synchronized(appUpdateGate.lock) {
			// If the key is missing or prefs is null, the value falls back to the current
			// versionCode, so that clause alone does not mark the state outdated.
			val storedAtBuild = appUpdateGate.prefs?.getInt("stored_at_build", appUpdateGate.versionCode)
				?: appUpdateGate.versionCode
			val state = appUpdateGate._state.value
			val versionCode = appUpdateGate.versionCode
			// Take versionCode 40. stored_at_build 38 makes the state outdated. Required with
			// minCode 35 does too, while minCode 0 is outside 1..40 and does not. Soft with
			// latestCode 40 is outdated, and with 41 it is kept.
			val outdated = storedAtBuild < versionCode ||
				(state is UpdateState.Required && state.minCode in 1..versionCode) ||
				(state is UpdateState.Soft && state.latestCode <= versionCode)
			// A state that is already None is left alone. setLocked is called while
			// appUpdateGate.lock is held.
			if (outdated && state != UpdateState.None) {
				Log.i(
					"AppUpdateGate",
					"Stored update state is outdated for build ${appUpdateGate.versionCode} \u2014 cleared"
				)
				appUpdateGate.setLocked(UpdateState.None)
			}
		}

		// Подписка на события «обновление больше не блокирует».
		appScope.launch {
			// Runs on Dispatchers.Default for the life of the process. Each event empties Coil's
			// memory cache, and if the loader has no memory cache nothing happens.
			appUpdateGate.unblockedEvents.collect {
				imageLoader.get().memoryCache?.clear()
			}
		}

		// Хук «приложение активно / неактивно» на уровне процесса.
		ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver(this))

		// Once registered, later passes skip both the callback registration and the periodic sync
		// scheduling.
		if (networkSyncScheduler.isRegistered) {
			Log.d("NetworkSyncScheduler", "Already registered, skipping")
		} else {
			try {
				val request = NetworkRequest.Builder()
					.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
					.build()
				networkSyncScheduler.connectivityManager
					.registerNetworkCallback(request, networkSyncScheduler.networkCallback)
				// Reached only when registration succeeds. If it throws, the flag stays false and
				// a later pass tries again.
				networkSyncScheduler.isRegistered = true
				Log.d("NetworkSyncScheduler", "\u2705 NetworkCallback зарегистрирован")
			} catch (e: Exception) {
				Log.e("NetworkSyncScheduler", "Ошибка регистрации NetworkCallback", e)
			}
			// Runs whether or not the callback registration succeeded.
			networkSyncScheduler.schedulePeriodicSync()
		}

		// Делегат ставится до первых событий аналитики.
		Analytics.delegate = analyticsLogger
		// Периодическая выгрузка событий на сервер.
		AnalyticsUploadWorker.schedulePeriodic(this)

		// RuStore Push инициализируется только если в сборке задан project id.
		val pushConfig = pushRegistration.config

        // An empty or whitespace-only project id skips push setup entirely, including creation of
        // AppNotificationManager.
        if (pushConfig.projectId.isNotBlank()) {
            var pushReady = true
            var justInitialized = false
            // The lock means only one caller performs init. If the SDK was initialized earlier,
            // pushReady stays true and justInitialized stays false.
            synchronized(pushRegistration.lock) {
                if (!pushRegistration.isInitialized) {
                    try {
                        RuStorePushClient.init(
                            this,
                            pushConfig.projectId,
                            PushSdkLogger("RuStorePush"),
                            null,
                            null,
                            false,
                        )
                        pushRegistration.isInitialized = true
                        justInitialized = true
                    } catch (throwable: Throwable) {
                        // Only the throwable's class name is logged, not its message.
                        Log.e(
                            "PushRegistration",
                            "RuStore Push initialization failed: ${throwable::class.java.simpleName}",
                        )
                        pushReady = false
                    }
                }
            }
            // Токен запрашивается только сразу после первой инициализации SDK.
            if (justInitialized) {
                // Called outside the lock, after the flag has been set.
                pushRegistration.refreshToken()
            }
            if (pushReady) {
                // Calling get() forces the lazy AppNotificationManager to be created. The result
                // is not kept.
                appNotificationManager.get()
            }
        } else {
            Log.i("PushRegistration", "RuStore Push is disabled in this build (no project id)")
        }

		// Ставим в очередь синхронизацию настроек, если она ожидает отправки.
		settingsRepository.enqueueSyncIfPending()

		// Краш из прошлого запуска выгружается воркером, когда появится сеть.
		val pendingCrash = LogManager.pendingCrashFile
		// A null file makes the safe call yield null, which is not true, so nothing is enqueued.
		if (pendingCrash?.exists() == true) {
			val uploadCrashRequest = OneTimeWorkRequestBuilder<CrashUploadWorker>()
				.setConstraints(
					Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
						.build()
				)
				.setBackoffCriteria(BackoffPolicy.LINEAR, 1, TimeUnit.MINUTES)
				.build()
			// Under the unique name with KEEP, a crash upload that is already pending stays and
			// this request is dropped. LINEAR backoff from 1 minute spaces retries at 1, 2, 3
			// minutes and so on.
			WorkManagerImpl.getInstance(this).enqueueUniqueWork(
				"crash_upload",
				ExistingWorkPolicy.KEEP,
				uploadCrashRequest
			)
		}

		Log.d("MyApplication", "App initialized, HiltWorkerFactory ready")
	}

	/**
	 * The getter builds a new Configuration on every read. WorkManager takes its worker factory
	 * from here.
	 */
	override val workManagerConfiguration: Configuration
		get() = Configuration.Builder()
			.setWorkerFactory(workerFactory)
			.build()

	/**
	 * Coil calls this to obtain its singleton loader. It returns the DI instance instead of
	 * building a new one.
	 */
	override fun newImageLoader(): ImageLoader {
		// ImageLoader (Coil) приходит из DI-графа.
		return imageLoader.get()
	}
}
