/*
 * Retrofit endpoints for inventory: a filtered list, a summary, one item by id, and updating what
 * is equipped. Each call suspends and returns the raw Response around an ApiResponse, so callers
 * check both HTTP status and body.
 */
package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.ApiResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface InventoryApi {
    @GET("api/inventory")
    suspend fun list(
        @Query("type") type: String? = null,
        @Query("collection") collection: String? = null
    ): Response<ApiResponse<InventoryDto>>

    @GET("api/inventory/summary")
    suspend fun summary(): Response<ApiResponse<InventorySummaryDto>>

    @GET("api/inventory/{item_id}")
    suspend fun item(@Path("item_id") itemId: String): Response<ApiResponse<InventoryItemDto>>

    /**
     * The caller builds the RequestBody, which sets both the JSON shape and the media type.
     */
    @PUT("api/inventory/equipped")
    suspend fun setEquipped(@Body body: RequestBody): Response<ApiResponse<EquipResponseDto>>
}
