/*
 * Exception that adds a fixed prefix to the error text in its message and keeps a numeric code.
 */
package com.vk.push.core.network.exception

class VkpnsRequestWithErrorBodyException(error: String, val code: Int) : Exception("Request ended with: $error")
