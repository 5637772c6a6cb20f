/*
 * Plain data for a response: body text, integer status code and an optional status message.
 */
package com.vk.push.core.network.http

internal data class HttpResponse(
    val body: String,
    val code: Int,
    val message: String?
)
