package com.tordabex.name.data.remote.interceptor

import android.util.Log
import com.tordabex.name.data.remote.ApiErrorParser
import com.tordabex.name.update.AppUpdateGate
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Attaches the client-context headers (see [ClientHeaders]) to every outgoing
 * request and inspects every response for the update policy:
 *
 *   - **Up:** client-context headers attached via [ClientHeaders.applyTo].
 *   - **Down:** the latest/minimum version headers are passed to
 *     [AppUpdateGate.onPolicyHeaders]; a 426 response marks an update as required.
 *
 * Defensive: any failure while reading the policy is logged and ignored, so
 * a policy change can never crash a request.
 */
class ClientContextInterceptor(
    private val gate: AppUpdateGate,
    private val gson: Gson,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The headers go on a builder derived from the incoming request, and the request sent is
        // the one built from it.
        val response = chain.proceed(ClientHeaders.applyTo(chain.request().newBuilder()).build())

        try {
            // Malformed or missing version headers are passed on as null.
            gate.onPolicyHeaders(
                latestCode = response.header(ClientHeaders.RESP_LATEST)?.trim()?.toIntOrNull(),
                minCode = response.header(ClientHeaders.RESP_MIN)?.trim()?.toIntOrNull(),
            )

            // Backend: request needs the app to be updated - mark the update as required.
            if (response.code == 426) {
                // peekBody buffers up to 64 KiB without consuming the body, so callers can still
                // read it; a read failure leaves body null.
                val body = runCatching { response.peekBody(64 * 1024).string() }.getOrNull()
                val err = ApiErrorParser.parseBody(body, gson)
                // The update is marked required even when the body can't be parsed; its details
                // are then null.
                gate.markRequired(err?.update, err?.message, null)
            }
        } catch (e: Exception) {
            Log.w(TAG, "Failed to apply update policy from response", e)
        }
        return response
    }

    private companion object {
        const val TAG = "ClientContext"
    }
}
