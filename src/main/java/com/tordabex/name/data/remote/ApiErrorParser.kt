package com.tordabex.name.data.remote

import com.tordabex.name.data.remote.dto.ErrorDto
import com.tordabex.name.data.remote.dto.ErrorEnvelopeDto
import com.tordabex.name.data.remote.dto.UpdateInfoDto
import com.tordabex.name.update.UpdateInfo
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.io.IOException
import retrofit2.Response

/**
 * Parses a non-2xx Retrofit response (or an IO failure) into an [ApiError].
 *
 * HTTP 426 is the server-signalled `UPDATE_REQUIRED` and is honoured even when the
 * body is absent or unparseable.
 *
 * Two error-body shapes are understood:
 *   - the contract envelope `{"error": {"code","message","update"?,"details"?}}`
 *     (preferred - carries a machine code and the `UPDATE_REQUIRED` update hint)
 *   - FastAPI's default exception-handler shape `{"detail": "..." | [{"msg": "..."}]}`
 * When only `detail` is present its text becomes [ApiError.message].
 */
object ApiErrorParser {

    const val UPDATE_REQUIRED_CODE = "UPDATE_REQUIRED"

    /** Cap for error-body reads. */
    const val MAX_ERROR_BODY_BYTES = 64L * 1024L

    private val defaultGson = Gson()

    /** Code, message, update hint and details extracted from an error body. */
    data class ParsedError(
        val code: String?,
        val message: String?,
        val update: UpdateInfo?,
        val details: Map<String, Any>?,
    )

    /** HTTP status + body -> kind. 426 (and the `UPDATE_REQUIRED` code) win. */
    fun kindOf(http: Int?, code: String?): ApiError.Kind = when {
        // Checked first, so a 426 or the UPDATE_REQUIRED code under any status (even 401 or 500)
        // is never classified as another kind.
        http == 426 || code == UPDATE_REQUIRED_CODE -> ApiError.Kind.UPDATE_REQUIRED
        http == 401 -> ApiError.Kind.UNAUTHORIZED
        http == 404 -> ApiError.Kind.NOT_FOUND
        http == 409 -> ApiError.Kind.CONFLICT
        http == 429 -> ApiError.Kind.RATE_LIMITED
        // Any other status, including null, falls through to SERVER.
        http == 400 || http == 422 -> ApiError.Kind.VALIDATION
        else -> ApiError.Kind.SERVER
    }

    /**
     * Parses a JSON error body into its envelope (preferred `error` object) or, as a
     * fallback, FastAPI's `detail` field. Returns null for a blank/malformed body or
     * one carrying neither.
     */
    fun parseBody(body: String?, gson: Gson = defaultGson): ParsedError? {
        if (body.isNullOrBlank()) return null
        // Malformed JSON makes Gson throw; that is swallowed so the caller still gets an error
        // classified by HTTP status alone.
        val dto = try {
            gson.fromJson(body, ErrorEnvelopeDto::class.java)
        } catch (_: Exception) {
            null
        } ?: return null

        // A present `error` object wins even when `detail` is also sent; blank code and message
        // become null.
        dto.error?.let { e ->
            return ParsedError(
                code = e.code?.takeIf { it.isNotBlank() },
                message = e.message?.takeIf { it.isNotBlank() },
                update = toUpdateInfo(e.update),
                details = e.details,
            )
        }
        // FastAPI default handler: {"detail": "..."} or {"detail": [{"loc":...,"msg":"..."}]}.
        val detail = detailMessage(dto.detail) ?: return null
        // Without a code, the kind of the resulting error depends on the HTTP status alone.
        return ParsedError(code = null, message = detail, update = null, details = null)
    }

    /** The update info carried by the `error` envelope of this body, or null. */
    fun parseUpdate(body: String?, gson: Gson = defaultGson): UpdateInfo? =
        parseBody(body, gson)?.update

    /** `Retry-After` seconds from a response header value (null if absent/non-numeric/negative). */
    fun retryAfterSeconds(header: String?): Long? =
        header?.trim()?.toLongOrNull()?.takeIf { it >= 0 }

    /** Builds an [ApiError] from a non-2xx Retrofit response. */
    fun fromResponse(
        response: Response<*>,
        gson: Gson = defaultGson,
        fallback: ErrorDto? = null,
    ): ApiError {
        val http = response.code()
        // A fallback is used only if it has a non-blank code or message; otherwise the response
        // body is parsed instead.
        val parsed: ParsedError? = if (fallback != null && (!fallback.code.isNullOrBlank() || !fallback.message.isNullOrBlank())) {
            ParsedError(
                code = fallback.code?.takeIf { it.isNotBlank() },
                message = fallback.message?.takeIf { it.isNotBlank() },
                update = toUpdateInfo(fallback.update),
                details = fallback.details,
            )
        } else {
            val body = try {
                // The error body can be read only once, and a failed read leaves only the status
                // to classify.
                response.errorBody()?.string()
            } catch (_: Exception) {
                null
            }
            parseBody(body, gson)
        }
        return ApiError(
            kind = kindOf(http, parsed?.code),
            http = http,
            code = parsed?.code,
            message = parsed?.message,
            update = parsed?.update,
            details = parsed?.details,
            retryAfterSeconds = retryAfterSeconds(response.headers()["Retry-After"]),
        )
    }

    /** Builds an [ApiError] from an IO / unexpected failure. */
    fun fromThrowable(error: Throwable): ApiError = when (error) {
        is IOException -> ApiError(kind = ApiError.Kind.NETWORK, http = null, code = null, message = null)
        else -> ApiError(kind = ApiError.Kind.SERVER, http = null, code = null, message = null)
    }

    fun toUpdateInfo(dto: UpdateInfoDto?): UpdateInfo? = dto?.let {
        UpdateInfo(
            platform = it.platform?.takeIf { p -> p.isNotBlank() } ?: "android",
            minVersionCode = it.minVersionCode,
            latestVersionCode = it.latestVersionCode,
            latestVersionName = it.latestVersionName?.takeIf { n -> n.isNotBlank() },
            storeUrl = it.storeUrl?.takeIf { u -> u.isNotBlank() },
            apkUrl = it.apkUrl?.takeIf { u -> u.isNotBlank() },
        )
    }

    /** Extracts a displayable message from FastAPI's `detail` (string or pydantic array). */
    private fun detailMessage(detail: JsonElement?): String? {
        if (detail == null || detail.isJsonNull) return null
        return when {
            // A numeric or boolean primitive yields its text, e.g. 5 becomes "5".
            detail.isJsonPrimitive -> detail.asString.takeIf { it.isNotBlank() }
            detail.isJsonArray -> {
                val msgs = detail.asJsonArray.mapNotNull { item ->
                    val o = (item as? JsonObject) ?: return@mapNotNull null
                    o.get("msg")?.let { m -> if (m is JsonPrimitive) m.asString else null }
                }
                // For example, [{"msg":"a"},{"msg":"b"}] gives "a; b"; items without a primitive
                // `msg` are skipped, and null is returned if none remain.
                msgs.joinToString("; ").takeIf { it.isNotBlank() }
            }
            else -> null
        }
    }

}
