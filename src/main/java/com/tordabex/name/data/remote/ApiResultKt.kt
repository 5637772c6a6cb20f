package com.tordabex.name.data.remote

import com.tordabex.name.data.remote.dto.ApiResponse
import com.tordabex.name.update.AppUpdateGate
import com.google.gson.Gson

import java.util.concurrent.CancellationException

import retrofit2.Response

// ===========================================================================
// Call helpers — the API layer calls these, never raw Retrofit directly.
//
//  apiCall   : envelope API  ({success,data,error}). Returns ApiResult.Ok/Err.
//  apiCallRaw: endpoints that return the payload directly.
//
// Both flip the force-update gate the moment an UPDATE_REQUIRED response
// comes back.
// ===========================================================================

suspend fun <T> apiCall(
    gson: Gson,
    gate: AppUpdateGate?,
    /** When set, skips the network call if the gate already knows an update
     *  is required and returns an update-required error instead. */
    enforceGate: Boolean = false,
    call: suspend () -> Response<ApiResponse<T>>
): ApiResult<T> {
    // Returns before any request when enforcement is on and the gate is already tripped; a null
    // gate never blocks.
    if (enforceGate && gate != null && gate.isRequired) {
        return ApiResult.Err(
            ApiError.updateRequired(gate.requiredInfo())
        )
    }
    return try {
        val resp = call()
        val body = resp.body()
        val payload = body?.data
        // A 2xx reply with success=true but null data still counts as failure, so Ok never carries
        // null.
        val success = resp.isSuccessful && body != null && body.success && payload != null
        if (success) ApiResult.Ok(payload!!)
        else {
            val err = ApiErrorParser.fromResponse(resp, gson, body?.error)
            // A failed call reporting UPDATE_REQUIRED trips the shared gate, so later enforced
            // calls fail without touching the network.
            if (err.kind == ApiError.Kind.UPDATE_REQUIRED && gate != null) {
                gate.markRequired(err.update, err.message, null)
            }
            ApiResult.Err(err)
        }
    } catch (cancelled: CancellationException) {
        throw cancelled   // never swallow cooperative cancellation
    } catch (e: Exception) {
        ApiResult.Err(ApiErrorParser.fromThrowable(e))
    }
}

/** For endpoints that return the payload directly (not in the ApiResponse envelope). */
suspend fun <T> apiCallRaw(
    gson: Gson,
    gate: AppUpdateGate?,
    call: suspend () -> Response<T>
): ApiResult<T> =
    try {
        val resp = call()
        val payload = resp.body()
        // A successful response with a null body is still reported as an error.
        if (resp.isSuccessful && payload != null) {
            ApiResult.Ok(payload)
        } else {
            val err = ApiErrorParser.fromResponse(resp, gson)
            if (err.kind == ApiError.Kind.UPDATE_REQUIRED && gate != null) {
                gate.markRequired(err.update, err.message, null)
            }
            ApiResult.Err(err)
        }
    } catch (cancelled: CancellationException) {
        throw cancelled
    } catch (e: Exception) {
        ApiResult.Err(ApiErrorParser.fromThrowable(e))
    }
