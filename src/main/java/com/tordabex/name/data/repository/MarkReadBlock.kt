package com.tordabex.name.data.repository

internal suspend fun InventoryRepository.markReadBlock(uid: String, itemId: String) {
    // The ack is attempted first, then the local read mark, each through safely.
    safely("read ack") { markReadAck(uid, itemId) }
    safely("read locally") { markReadLocal(uid, itemId) }
}
