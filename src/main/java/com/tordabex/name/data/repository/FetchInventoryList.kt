package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.InventoryDto
import com.tordabex.name.data.remote.dto.ApiResponse
import retrofit2.Response

/**
 * No error handling here; callers inspect the Response themselves.
 */
internal suspend fun InventoryRepository.fetchInventoryList(): Response<ApiResponse<InventoryDto>> =
    api.list()
