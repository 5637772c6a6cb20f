/*
 * Routes requests for a fixed set of HTTPS hosts onto per-service host lists and fails over
 * between those hosts. routeFor matches a URL's host to a Route, getFirstRequestAttempt starts on
 * the stored host index, and onRetryableFailure moves to the next host and stores that index. Each
 * service keeps its index under the key "route_index_" plus its service id, so a switch made by
 * one request decides where later first attempts go. Callers start with getFirstRequestAttempt and
 * pass each returned attempt back on failure until null comes back.
 */
package com.vk.push.core.network.http.networkpolicy

import android.content.Context
import com.vk.push.common.Logger
import com.vk.push.core.network.http.HttpRequest
import java.net.URL
import java.net.UnknownHostException
import java.util.Locale
import javax.net.ssl.SSLException
import ru.rustore.sdk.pushclient.storage.ProjectIdProviderImpl

internal class NetworkPolicyRouter(
    context: Context,
    logger: Logger,
) {
    private val logger = logger.createLogger(tag = "NetworkPolicyRouter")
    /**
     * Stores one index per service: read gives a nullable value and write reports success as a
     * Boolean.
     */
    private val routeIndexStorage = ProjectIdProviderImpl(context = context)

    /**
     * sourceRequest keeps the untransformed request so every retry is rebuilt from its URL, index
     * is the position in route.hosts, and attempts counts the hosts tried so far.
     */
    class RequestAttempt(
        val sourceRequest: HttpRequest,
        val request: HttpRequest,
        val route: Route,
        val index: Int,
        val attempts: Int,
    )

    /**
     * Returns null when the URL matches no route. Otherwise it uses the stored index: with
     * PUSH_API stored at 1, the request goes to vkpns-dg.rustore.ru with attempts = 1.
     */
    internal suspend fun getFirstRequestAttempt(request: HttpRequest.Post): RequestAttempt? {
        val service = routeFor(url = request.url) ?: return null
        val index = currentIndex(givenRoute = service)

        return request.transform(route = service, index = index).let { transformedRequest ->
            RequestAttempt(
                sourceRequest = request,
                request = transformedRequest,
                route = service,
                index = index,
                attempts = 1,
            )
        }
    }

    /**
     * Each host is tried at most once per source request. With two hosts, a first attempt at index
     * 1 moves to index 0 with attempts 2, and the next call returns null. A one-host route such as
     * OMICRON_CONFIG returns null at once. failure is only logged.
     */
    internal suspend fun onRetryableFailure(
        previous: RequestAttempt,
        failure: Throwable,
    ): RequestAttempt? {
        if (previous.attempts == previous.route.hosts.size) {
            return null
        }

        // Move to the next host, wrapping around to the first one.
        var hostIndex = previous.index + 1
        if (hostIndex == previous.route.hosts.size) {
            hostIndex = 0
        }

        logger.warn(
            "service=${previous.route.serviceId}" +
                ", level=${if (previous.index == 0) "BASE" else "FALLBACK"}" +
                ", host=${previous.route.hosts[previous.index]}" +
                ", routeIndex=${previous.index}" +
                ", error=${failure::class.java.simpleName}" +
                ", switchingTo=$hostIndex",
        )

        // The index is saved before the new attempt is sent, so later first attempts start on this
        // host even if it also fails.
        saveIndex(route = previous.route, index = hostIndex, reason = "failure")

        return previous.sourceRequest.transform(route = previous.route, index = hostIndex).let { transformedRequest ->
            RequestAttempt(
                sourceRequest = previous.sourceRequest,
                request = transformedRequest,
                route = previous.route,
                index = hostIndex,
                attempts = previous.attempts + 1,
            )
        }
    }

    /**
     * A missing value, a value outside 0 until hosts.size (such as 2 for a two-host route) or a
     * read exception all give 0, the base host.
     */
    private suspend fun currentIndex(givenRoute: Route): Int {
        return try {
            routeIndexStorage.read("route_index_${givenRoute.serviceId}")
                ?.takeIf { it < givenRoute.hosts.size && it >= 0 }
                ?: 0
        } catch (e: Exception) {
            logger.warn("service=${givenRoute.serviceId}, routeIndex=0, persistence=readFailed", e)
            0
        }
    }

    private suspend fun saveIndex(
        route: Route,
        index: Int,
        reason: String,
    ) {
        // Clamping keeps route.hosts[validIndex] in the log below in range.
        val validIndex = if (index >= route.hosts.size || index < 0) {
            0
        } else {
            index
        }

        // Both a false result and an exception are only logged. The attempt still uses the new
        // index, but the next first attempt may read the old one.
        try {
            val saved = routeIndexStorage.write("route_index_${route.serviceId}", validIndex)

            if (saved) {
                logger.info(
                    "service=${route.serviceId}" +
                        ", level=${if (validIndex == 0) "BASE" else "FALLBACK"}" +
                        ", host=${route.hosts[validIndex]}" +
                        ", routeIndex=$validIndex" +
                        ", saved=$reason",
                )
            } else {
                logger.warn("service=${route.serviceId}, routeIndex=$validIndex, persistence=writeFailed")
            }
        } catch (e: Exception) {
            logger.warn("service=${route.serviceId}, routeIndex=$validIndex, persistence=writeFailed", e)
        }
    }

    private fun HttpRequest.transform(route: Route, index: Int): HttpRequest {
        val host = route.hosts[index]
        val url = URL(url)
        val newUrl = buildString {
            append(url.protocol)
            append("://")
            append(host)
            append(url.file)
            url.ref?.let {
                append('#')
                append(it)
            }
        }

        return when (this) {
            is HttpRequest.Post -> HttpRequest.Post(url = newUrl, body = body)
            is HttpRequest.Get -> HttpRequest.Get(url = newUrl)
        }
    }

    enum class ServiceId {
        PUSH_API,
        TOPICS_API,
        AUTH_API,
        UNIVERSAL_API,
        OMICRON_CONFIG,
    }

    /**
     * Index 0 of hosts is logged as BASE, and every later index as FALLBACK.
     */
    data class Route(
        val serviceId: ServiceId,
        val hosts: List<String>,
    )

    companion object {
        private val routes = listOf(
            Route(
                serviceId = ServiceId.PUSH_API,
                hosts = listOf("vkpns.rustore.ru", "vkpns-dg.rustore.ru"),
            ),
            Route(
                serviceId = ServiceId.TOPICS_API,
                hosts = listOf("vkpns-topics.rustore.ru", "vkpns-topics-dg.rustore.ru"),
            ),
            Route(
                serviceId = ServiceId.AUTH_API,
                hosts = listOf("auth.vkpns.rustore.ru", "auth-dg.vkpns.rustore.ru"),
            ),
            Route(
                serviceId = ServiceId.UNIVERSAL_API,
                hosts = listOf("vkpns-universal.rustore.ru", "vkpns-universal-dg.rustore.ru"),
            ),
            Route(
                serviceId = ServiceId.OMICRON_CONFIG,
                hosts = listOf("e.mail.ru"),
            ),
        )

        internal fun routeFor(url: String): Route? {
            val parsed = runCatching { URL(url) }.getOrNull()
                ?.takeIf { it.protocol == "https" }
                ?.takeIf { it.port == -1 || it.port == 443 }
                ?.host
                ?.lowercase(Locale.ROOT)
                ?: return null

            return routes.firstOrNull { parsed in it.hosts }
        }

        /**
         * Follows the cause chain until a null cause and is true if any link is an
         * UnknownHostException or an SSLException, including their subclasses.
         */
        internal fun isImmediateFallbackError(error: Throwable): Boolean {
            return generateSequence(error) { it.cause }.any { cause ->
                cause is UnknownHostException || cause is SSLException
            }
        }
    }
}
