/*
 * Holds one message; its id defaults to a random UUID and its timestamp to the current time in
 * milliseconds.
 */
package com.tordabex.name.ai

import java.util.UUID

data class AIMessage(
    val id: String = UUID.randomUUID().toString(),
    val content: String,
    val type: MessageType,
    val priority: Int,
    val shouldShowAsNotification: Boolean = false,
    val timestamp: Long = System.currentTimeMillis()
)
