/*
 * Bundles several unrelated zero-argument actions into one Function0. The integer given at
 * construction picks the branch in invoke, and the second value is cast to the type that branch
 * expects. A kind paired with the wrong target type fails with a ClassCastException only when
 * invoke runs, not when the object is built. Some branches start work or release a waiting thread
 * and return Unit. Others build and return a value: a database, version info, a URL, a logger, a
 * region code or manifest metadata.
 */
package ru.rustore.sdk.pushclient.support

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.telephony.TelephonyManager

import com.vk.push.common.DefaultLogger
import com.vk.push.common.Logger

import java.net.URI
import java.util.concurrent.CountDownLatch

import kotlinx.coroutines.launch

import ru.rustore.sdk.core.tasks.CompletionHandler
import ru.rustore.sdk.metrics.internal.h1
import ru.rustore.sdk.metrics.internal.q
import ru.rustore.sdk.metrics.internal.r
import ru.rustore.sdk.metrics.internal.x0
import ru.rustore.sdk.pushclient.internal.arbiter.ArbiterBroadcastReceiver
import ru.rustore.sdk.pushclient.modules.PushMessageRepository
import ru.rustore.sdk.pushclient.database.ProjectIdProviderImpl
import ru.rustore.sdk.pushclient.tasks.ConfigModule
import ru.rustore.sdk.pushclient.environment.ContextComponent
import ru.rustore.sdk.pushclient.retry.ContextDataSource

// Функция без аргументов, объединяющая несколько действий:
// kind выбирает действие, target — объект, над которым оно выполняется.
class TaskFunction(
    private val kind: Int,
    private val target: Any?
) : Function0<Any?> {

    // Конструктор для действия 1; переданная ошибка не используется.
    constructor(handler: CompletionHandler, e: Throwable) : this(1, handler)

    /**
     * Any kind outside 0 to 7 falls into the else branch and reads manifest metadata, so an
     * unknown value raises no error.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> run { // запускает refresh() в области корутин ClientConfig
                val clientConfig = target as ClientConfig
                // launch returns at once and refresh runs later on the config's own scope; this
                // branch does not wait for it to finish.
                clientConfig.scope.launch { clientConfig.refresh() }
                Unit
            }
            // Counts the latch down by one, and a thread blocked in await resumes once the count
            // reaches zero.
            1 -> run { // освобождает поток, ожидающий завершения
                ((target as CompletionHandler).onCompletionListener.`f$0` as CountDownLatch)
                    .countDown()
                Unit
            }
            2 -> { // getLocalDB()
                val writableDatabase: SQLiteDatabase =
                    ((target as ProjectIdProviderImpl).dbHelper as r).writableDatabase
                // Write-ahead logging is switched on before the handle is returned, so reads can
                // go on while a write is in progress.
                writableDatabase.enableWriteAheadLogging()
                writableDatabase
            }
            3 -> { // readVersionInfo()
                val app = target as ContextComponent
                // Any failure here, including a missing package or a null versionName rejected by
                // requireNotNull, yields null instead of throwing.
                runCatching {
                    val packageManager = app.context.packageManager
                    val packageName = app.context.packageName
                    // API 33 added the PackageInfoFlags overload; older releases take the int
                    // form, where 0 asks for no extra package data.
                    val packageInfo: PackageInfo = if (Build.VERSION.SDK_INT >= 33) {
                        packageManager.getPackageInfo(
                            packageName,
                            PackageManager.PackageInfoFlags.of(0L)
                        )
                    } else {
                        packageManager.getPackageInfo(packageName, 0)
                    }
                    h1(requireNotNull(packageInfo.versionName))
                }.getOrNull()?.a?.let(::h1)
            }
            4 -> run {
                ((target as q).a as x0).a()
                Unit
            }
            5 -> run { // getURLForMethod()
                // Resolving an absolute path keeps the base scheme and host and replaces its path.
                // A new URL is built on every invoke.
                URI("https://stats-dg.rustore.ru").resolve("/v1/send_custom_event_batch").toURL()
            }
            6 -> { // initLogger()
                val owner = target as ArbiterBroadcastReceiver
                // Uses the logger from the shared config when one is set and falls back to a
                // default logger otherwise; the receiver is passed to createLogger as the owner.
                val m: Logger = ConfigModule.config?.logger ?: DefaultLogger("VkpnsClientSdk")
                return m.createLogger(owner)
            }
            7 -> { // getNetworkCountry()
                val telephonyManager = (target as PushMessageRepository).contextHolder.context
                    .getSystemService(TelephonyManager::class.java)

                // A missing TelephonyManager or a null ISO falls back to the time-zone region
                // through the elvis operator, and an UnsupportedOperationException from the
                // telephony call falls back to the same place.
                try {
                    // uppercase turns an ISO code such as "ru" into "RU".
                    telephonyManager?.networkCountryIso?.uppercase()
                        ?: ContextDataSource.getRegionByTimeZone()
                } catch (e: UnsupportedOperationException) {
                    ContextDataSource.getRegionByTimeZone()
                }
            }

            else -> { // readMetaData()
                val app = target as ContextComponent
                // Without GET_META_DATA the returned metaData bundle is not filled in.
                val appInfo: ApplicationInfo =
                    app.context.packageManager
                        .getApplicationInfo(
                            app.context.packageName,
                            PackageManager.GET_META_DATA
                        )
                val bundle = appInfo.metaData

                // Icon and color are read only when their key exists, because getInt returns 0 for
                // a missing key. A missing bundle or key leaves the field null, and getString
                // gives null for a missing channel id.
                ContextComponent.VersionInfo(
                    // notificationIcon
                    if (bundle != null && bundle.containsKey(
                            "ru.rustore.sdk.pushclient.default_notification_icon"
                        ))
                        bundle.getInt(
                            "ru.rustore.sdk.pushclient.default_notification_icon"
                        )
                    else null,
                    // notificationColor
                    if (bundle != null && bundle.containsKey(
                            "ru.rustore.sdk.pushclient.default_notification_color"
                        ))
                        bundle.getInt(
                            "ru.rustore.sdk.pushclient.default_notification_color"
                        )
                    else null,
                    // notificationChannelId
                    bundle?.getString(
                        "ru.rustore.sdk.pushclient.default_notification_channel_id"
                    )
                )
            }
        }
    }
}
