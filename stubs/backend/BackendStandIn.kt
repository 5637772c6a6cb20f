// Stand-in for the app's own backend (the game's server), which can't be had here: a small HTTP
// server on 127.0.0.1 that answers the paths of the app's Retrofit interfaces with the app's
// envelope {"success","data","error"}. The base URL is the root, http://127.0.0.1:PORT/, since the
// interfaces write their paths from the root ("/api/..." or "api/...").
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.ZoneId
import java.util.Base64
import java.util.UUID

internal class ApiFail(val status: Int, val code: String, message: String, val field: String? = null,
                       val extra: Map<String, Any?> = emptyMap()) : RuntimeException(message)

internal enum class Auth { NONE, OPTIONAL, REQUIRED }

internal class Call(val params: List<String>, private val query: Map<String, List<String>>, val body: JsonObject, val headers: Headers) {
    var user: User? = null
    val me: User get() = user ?: throw ApiFail(401, "UNAUTHORIZED", "Войдите в аккаунт")
    fun q(k: String) = query[k]?.firstOrNull()?.takeIf { it.isNotEmpty() }
    fun qInt(k: String) = q(k)?.toIntOrNull()
    fun qAll(k: String) = query[k].orEmpty().filter { it.isNotEmpty() }
}

internal class Route(val method: String, val path: String, val auth: Auth, val raw: Boolean, val handler: (Call) -> Any?) {
    val regex = Regex(path.replace(Regex("\\{[^}]+}"), "([^/]+)"))
}

internal class Router {
    val routes = ArrayList<Route>()
    fun get(path: String, auth: Auth = Auth.REQUIRED, raw: Boolean = false, h: (Call) -> Any?) {
        routes += Route("GET", path, auth, raw, h)
    }
    fun post(path: String, auth: Auth = Auth.REQUIRED, h: (Call) -> Any?) { routes += Route("POST", path, auth, false, h) }
    fun put(path: String, h: (Call) -> Any?) { routes += Route("PUT", path, Auth.REQUIRED, false, h) }
    fun patch(path: String, h: (Call) -> Any?) { routes += Route("PATCH", path, Auth.REQUIRED, false, h) }
    fun delete(path: String, h: (Call) -> Any?) { routes += Route("DELETE", path, Auth.REQUIRED, false, h) }
}

/** One request as it reached the server, for tests to check (headers by lower-case name). */
data class RecordedRequest(val method: String, val path: String, val query: String?, val headers: Map<String, String>, val body: String)

class BackendStandIn : World() {
    private var server: HttpServer? = null
    private val router = Router().also { r -> accountRoutes(r); gameRoutes(r); socialRoutes(r) }
    private val accessTokens = HashMap<String, Pair<String, Instant>>()   // token -> user id, expiry
    private val refreshTokens = HashMap<String, String>()                 // token -> user id
    private val recorded = ArrayList<RecordedRequest>()
    private var upgradeRequired = false

    /** Version policy: sent as X-App-Latest-Version-Code / X-App-Min-Version-Code and in app-config. */
    @Volatile var latestVersionCode: Int? = null
    @Volatile var latestVersionName: String? = null
    @Volatile var minVersionCode: Int? = null
    @Volatile var storeUrl: String? = null
    @Volatile var apkUrl: String? = null
    @Volatile var accessTokenTtlSeconds: Long = 3600

    val baseUrl: String get() = "http://127.0.0.1:${server?.address?.port ?: error("not started")}/"

    /** Starts on 127.0.0.1 ([port] 0 picks a free one); returns the port. */
    fun start(port: Int = 0): Int {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        return s.address.port
    }

    fun stop() { server?.stop(0); server = null }

    private val failing = HashSet<String>()

    /** The next call of [path] (e.g. "/api/feed") answers 500, as a server's bad moment would. */
    @Synchronized fun failOnce(path: String) { failing += path }

    /** While on, every call but app-config answers 426 UPDATE_REQUIRED. */
    @Synchronized fun requireUpgrade(on: Boolean) { upgradeRequired = on }

    /** The user's access tokens stop working (401), as when they expire; refresh still works. */
    @Synchronized fun expireAccessToken(userId: String) { accessTokens.values.removeIf { it.first == userId } }

    /** Both the access and the refresh tokens stop working: the session is over. */
    @Synchronized
    fun endSession(userId: String) { expireAccessToken(userId); refreshTokens.values.removeIf { it == userId } }

    @Synchronized fun requests(): List<RecordedRequest> = recorded.toList()

    // ── Tokens ──────────────────────────────────────────────────────────────────────────────

    internal fun issueTokens(u: User): Map<String, Any?> {
        val exp = now().plusSeconds(accessTokenTtlSeconds)
        val enc = Base64.getUrlEncoder().withoutPadding()
        val payload = """{"sub":"${u.id}","exp":${exp.epochSecond},"jti":"${UUID.randomUUID()}"}"""
        val access = enc.encodeToString("""{"alg":"none","typ":"JWT"}""".toByteArray()) + "." +
            enc.encodeToString(payload.toByteArray()) + ".stand-in"
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = u.id to exp
        refreshTokens[refresh] = u.id
        return mapOf("access_token" to access, "refresh_token" to refresh)
    }

    internal fun refresh(token: String?): Map<String, Any?> {
        val id = token?.let { refreshTokens.remove(it) } ?: throw ApiFail(401, "INVALID_REFRESH_TOKEN", "Сессия истекла, войдите снова")
        return issueTokens(user(id))
    }

    internal fun revoke(token: String?) { if (token != null) refreshTokens.remove(token) }

    internal fun dropSessions(u: User) { endSession(u.id) }

    private fun userOf(headers: Headers, auth: Auth): User? {
        val token = headers.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        val entry = token?.let { accessTokens[it] }
        val valid = entry != null && now().isBefore(entry.second)
        if (!valid && auth == Auth.REQUIRED) {
            throw ApiFail(401, if (entry != null) "TOKEN_EXPIRED" else "UNAUTHORIZED", "Войдите в аккаунт")
        }
        return if (valid) users[entry!!.first] else null
    }

    // ── Version policy ──────────────────────────────────────────────────────────────────────

    internal fun updateInfo(): Map<String, Any?> = mapOf("platform" to "android", "min_version_code" to minVersionCode,
        "latest_version_code" to latestVersionCode, "latest_version_name" to latestVersionName,
        "store_url" to storeUrl, "apk_url" to apkUrl)

    internal fun updateStatus(clientCode: Int?): String = when {
        upgradeRequired || (clientCode != null && minVersionCode?.let { clientCode < it } == true) -> "required"
        clientCode != null && latestVersionCode?.let { clientCode < it } == true -> "recommended"
        else -> "ok"
    }

    // ── Dispatch ────────────────────────────────────────────────────────────────────────────

    private fun handle(ex: HttpExchange) {
        val (status, body) = try {
            val bodyText = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            synchronized(this) {
                recorded += RecordedRequest(ex.requestMethod, ex.requestURI.rawPath, ex.requestURI.rawQuery,
                    ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.joinToString(",") }, bodyText)
                dispatch(ex, bodyText)
            }
        } catch (e: ApiFail) {
            e.status to errorBody(e)
        } catch (e: Exception) {
            500 to errorBody(ApiFail(500, "INTERNAL", e.toString()))
        }
        val bytes = gson.toJson(body).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        latestVersionCode?.let { ex.responseHeaders.add("X-App-Latest-Version-Code", it.toString()) }
        minVersionCode?.let { ex.responseHeaders.add("X-App-Min-Version-Code", it.toString()) }
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun errorBody(e: ApiFail): Map<String, Any?> =
        if (e.field != null) mapOf("detail" to listOf(mapOf("loc" to listOf("body", e.field), "msg" to e.message)))
        else mapOf("success" to false, "error" to mapOf("code" to e.code, "message" to e.message) + e.extra)

    private fun dispatch(ex: HttpExchange, bodyText: String): Pair<Int, Any?> {
        val path = ex.requestURI.rawPath.trimEnd('/').ifEmpty { "/" }
        val matches = router.routes.filter { it.regex.matches(path) }
        val route = matches.firstOrNull { it.method == ex.requestMethod }
            ?: throw ApiFail(if (matches.isEmpty()) 404 else 405, "NOT_FOUND", "Нет такого адреса: ${ex.requestMethod} $path")
        if (failing.remove(path)) throw ApiFail(500, "INTERNAL", "Ошибка сервера")
        val clientCode = ex.requestHeaders.getFirst("X-App-Version-Code")?.trim()?.toIntOrNull()
        if (route.path != "/api/public/app-config" && updateStatus(clientCode) == "required") {
            throw ApiFail(426, "UPDATE_REQUIRED", "Обновите приложение, чтобы продолжить.", extra = mapOf("update" to updateInfo()))
        }
        val params = route.regex.matchEntire(path)!!.groupValues.drop(1).map(::decode)
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.groupBy(
            { decode(it.substringBefore('=')) }, { decode(it.substringAfter('=', "")) })
        val body = try {
            JsonParser.parseString(bodyText.ifBlank { "{}" }).let { if (it.isJsonObject) it.asJsonObject else JsonObject() }
        } catch (e: Exception) {
            throw ApiFail(422, "VALIDATION_ERROR", "Тело запроса — не JSON")
        }
        val call = Call(params, query, body, ex.requestHeaders)
        call.user = userOf(ex.requestHeaders, route.auth)?.also { u -> u.lastSeen = now(); applyZone(u, ex.requestHeaders) }
        val result = route.handler(call)
        return 200 to if (route.raw) result else mapOf("success" to true, "data" to result)
    }

    /** The player's days follow the zone the app sends in X-Time-Zone. */
    internal fun applyZone(u: User, headers: Headers) {
        headers.getFirst("X-Time-Zone")?.let { z -> runCatching { ZoneId.of(z) }.getOrNull()?.let { u.zone = it } }
    }

    private fun decode(s: String) = URLDecoder.decode(s.replace("+", "%2B"), Charsets.UTF_8)
}

/** Starts the stand-in on the port given as the first argument (default: a free one) and prints its base URL. */
fun main(args: Array<String>) {
    val backend = BackendStandIn()
    backend.start(args.firstOrNull()?.toInt() ?: 0)
    println(backend.baseUrl)
}
