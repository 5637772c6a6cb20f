package com.tordabex.name.screens.inventory

// Coroutine body of a refresh request: reloads the inventory.
internal class InventoryViewModelRefresh(
    private val model: InventoryViewModel,
) {
    /**
     * Reuses load(), so a refresh forces a repository pull and shows loading.
     */
    suspend operator fun invoke() {
        model.load()
    }
}
