package com.tordabex.name.database.entities

/**
 * An ack that couldn't be sent yet.
 */
data class PendingAckEntity(
    val id: String,

    val userId: String,

    val kind: String,

    /** The thing being acked. */
    val ref: String,

    val createdAt: Long,
    val attempts: Int = 0,
) {
    /**
     * Repeats of the same user, kind and ref get one id, e.g. "u1:read:42".
     */
    companion object {
        /** Composite row id of the form `userId:kind:ref`. */
        fun rowId(userId: String, kind: String, ref: String): String = "$userId:$kind:$ref"
    }
}
