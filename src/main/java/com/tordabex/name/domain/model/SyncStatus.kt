package com.tordabex.name.domain.model

// Состояние синхронизации очереди квестов.
enum class SyncStatus {
    PENDING,
    SYNCING,
    SYNCED,
    REJECTED,
    FAILED,
    BLOCKED_UPDATE,
    ;

    /**
     * Names match case-sensitively, so renaming a constant turns rows stored under the old name
     * into PENDING.
     */
    companion object {
        // Незнакомое значение из БД сводится к PENDING, не к краху.
        // Сохранённые SYNCING и BLOCKED_UPDATE тоже возвращаются в PENDING.
        fun fromStored(stored: String?): SyncStatus = entries.firstOrNull { it.name == stored }
            ?.let { if (it == BLOCKED_UPDATE || it == SYNCING) PENDING else it }
            ?: PENDING
    }
}
