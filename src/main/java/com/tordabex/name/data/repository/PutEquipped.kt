package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.EquipResponseDto
import com.tordabex.name.data.remote.dto.ApiResponse
import retrofit2.Response

/**
 * The raw Response is returned; callers must check status and body.
 */
internal suspend fun InventoryRepository.putEquipped(slots: Map<String, String>): Response<ApiResponse<EquipResponseDto>> =
    api.setEquipped(InventoryRepository.equipBody(slots))
