/*
 * Exception that carries a message plus an integer HTTP status code.
 */
package com.vk.push.core.network.exception

class VkpnsRequestException(override val message: String, val httpStatusCode: Int) : Exception(message)
