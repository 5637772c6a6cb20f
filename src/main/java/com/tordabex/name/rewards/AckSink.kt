/*
 * A suspending receiver of acknowledgements, each given an AckKind and string id.
 */
package com.tordabex.name.rewards

interface AckSink {
    suspend fun ack(ackKind: AckKind, id: String)
}
