/*
 * Holds the version name, package name and content type; only the first two may be null.
 */
package com.vk.push.core.network.http

internal class BaseHttpHeadersHolder(
    val versionName: String?,
    val packageName: String?,
    val contentType: String
)
