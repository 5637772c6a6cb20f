/*
 * Packs twelve parameterless providers into one Lambda subclass. Each companion constant fixes a
 * classId, and invoke switches on that id. Depending on the id, it returns a ServiceLocator or
 * ComponentProvider property, a freshly built object, a Boolean, or Unit. Cases 6, 8 and 10
 * construct a new object on every invoke, so a caller that needs one shared instance must keep the
 * result itself.
 */
package ru.rustore.sdk.pushclient.core

import kotlin.jvm.internal.Lambda
import ru.rustore.sdk.pushclient.tasks.ClientLogging
import ru.rustore.sdk.pushclient.deletion.PushTokenDeleter
import ru.rustore.sdk.pushclient.u.ExternalAppsComponent
import ru.rustore.sdk.pushclient.tasks.ComponentProvider
import ru.rustore.sdk.pushclient.tasks.LoggerProvider
import ru.rustore.sdk.pushclient.tasks.ServiceLocator
import ru.rustore.sdk.pushclient.tokenlifecycle.DeleteExpiredPushTokenUseCase

// Several dependency lambdas sharing one class; classId selects which one runs.
internal class DependencyFactory(arity: Int, val classId: Int) : Lambda<Any?>(arity), Function0<Any?> {
    /**
     * Any classId outside 0..10, including 11, falls to the else branch and yields
     * ComponentProvider.pushClientComponent, so a new id needs its own branch placed before else.
     */
    override fun invoke(): Any? {
        return when (classId) {
            0 -> Unit
            // Returns a Boolean that is true once PushClient.instance is non-null.
            1 -> PushClient.instance != null
            2 -> ServiceLocator.appTokenRepository
            3 -> ServiceLocator.analyticsSender
            4 -> ServiceLocator.appInfoProvider
            5 -> ServiceLocator.pushServiceInitializer
            // A new ExternalAppsComponent is built on each invoke, and it shares
            // ServiceLocator.analyticsSender with case 3.
            6 -> ExternalAppsComponent(
                ServiceLocator.externalAppsRepository,
                ServiceLocator.packagesRepository,
                ServiceLocator.analyticsSender
            )
            7 -> LoggerProvider.provide()
            // The inner PushTokenDeleter and the outer use case both receive
            // ServiceLocator.clientInfo, and each invoke creates a fresh pair.
            8 -> DeleteExpiredPushTokenUseCase(
                PushTokenDeleter(
                    ServiceLocator.clientInfo,
                    ServiceLocator.packagesRepository,
                    ServiceLocator.analyticsSender
                ),
                ServiceLocator.clientInfo,
                ServiceLocator.featureManager
            )
            9 -> ServiceLocator.joinerHolder
            10 -> {
                // Both dependencies are resolved before the instance is created.
                ServiceLocator.analyticsSender
                ServiceLocator.pushStorage
                ClientLogging(11)
            }
            else -> ComponentProvider.pushClientComponent
        }
    }

    companion object {
        /**
         * Arity is 0 for every constant, matching Function0, so only classId tells them apart. The
         * constants map one-to-one onto the when branches; for example, PUSH_CLIENT_COMPONENT with
         * id 11 lands in else.
         */
        @JvmField val UNIT = DependencyFactory(0, 0)
        @JvmField val IS_INITIALIZED = DependencyFactory(0, 1)
        @JvmField val APP_TOKEN_REPOSITORY = DependencyFactory(0, 2)
        @JvmField val ANALYTICS_SENDER = DependencyFactory(0, 3)
        @JvmField val APP_INFO_PROVIDER = DependencyFactory(0, 4)
        @JvmField val PUSH_SERVICE_INITIALIZER = DependencyFactory(0, 5)
        @JvmField val EXTERNAL_APPS_COMPONENT = DependencyFactory(0, 6)
        @JvmField val LOGGER_PROVIDER_VALUE = DependencyFactory(0, 7)
        @JvmField val DELETE_EXPIRED_PUSH_TOKEN_USE_CASE = DependencyFactory(0, 8)
        @JvmField val JOINER_HOLDER = DependencyFactory(0, 9)
        @JvmField val CLIENT_LOGGING = DependencyFactory(0, 10)
        @JvmField val PUSH_CLIENT_COMPONENT = DependencyFactory(0, 11)
    }
}
