package com.tordabex.name.data.remote

/** A single request's outcome: a success value or a classified [ApiError]. */
sealed interface ApiResult<out T> {
    data class Ok<T>(val value: T) : ApiResult<T>

    /**
     * Typed as Nothing, so one Err fits an ApiResult of any T.
     */
    data class Err(val error: ApiError) : ApiResult<Nothing>

    val isOk get() = this is Ok

    fun valueOrNull(): T? = (this as? Ok)?.value

    fun errorOrNull(): ApiError? = (this as? Err)?.error
}
