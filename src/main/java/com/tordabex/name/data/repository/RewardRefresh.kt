package com.tordabex.name.data.repository

/** Refreshes the repository once a reward grant has been received. */
private class RewardRefresh(
    private val repository: InventoryRepository,
) : suspend (List<String>) -> Unit {
    /**
     * The granted codes go unused; every grant triggers the same refresh.
     */
    override suspend fun invoke(grantedCodes: List<String>) {
        repository.refreshAfterReward()
    }
}
