package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.InventoryApi
import com.tordabex.name.data.remote.api.InventoryItemDto
import com.tordabex.name.data.remote.dto.ApiResponse

import retrofit2.Response

/** Fetches the item from the inventory API. */
private class RemoteItemFetch(
    private val repository: InventoryRepository,
    private val itemId: String,
) : suspend () -> Response<ApiResponse<InventoryItemDto>> {

    /**
     * Returns the Retrofit Response without checking it: HTTP error codes come back as responses,
     * while network failures throw.
     */
    override suspend fun invoke(): Response<ApiResponse<InventoryItemDto>> {
        val api: InventoryApi = repository.api
        return api.item(itemId)
    }
}
