package com.tordabex.name.domain.model

/**
 * Экранный [SyncStatus] события с учётом блокировки обновлений.
 *
 * Если обновления заблокированы, сохранённый [SyncStatus.PENDING] показывается как
 * [SyncStatus.BLOCKED_UPDATE]; остальные статусы проходят без изменений.
 */
object DisplaySyncStatus {

    /**
     * When blockUpdates is false the stored status is always returned unchanged; only PENDING is
     * ever remapped.
     */
    fun of(stored: SyncStatus, blockUpdates: Boolean): SyncStatus =
        if (blockUpdates && stored == SyncStatus.PENDING) SyncStatus.BLOCKED_UPDATE else stored

    /** Строковый вход, разбирается через [SyncStatus.fromStored]. */
    fun of(stored: String?, blockUpdates: Boolean): SyncStatus = of(SyncStatus.fromStored(stored), blockUpdates)
}
