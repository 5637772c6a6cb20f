/*
 * Closed set of HTTP request shapes, where each subtype fixes its own method string.
 */
package com.vk.push.core.network.http

internal sealed class HttpRequest(
    val method: String,
    open val body: String?
) {
    abstract val url: String

    data class Get(override val url: String) : HttpRequest(method = "GET", body = null)
    /**
     * Post overrides the open body as a non-null String, while Get always passes a null body.
     */
    data class Post(
        override val url: String,
        override val body: String
    ) : HttpRequest(method = "POST", body = body)
}
