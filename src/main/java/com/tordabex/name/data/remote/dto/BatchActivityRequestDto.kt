/*
 * Request body that wraps the activities list under the "activities" key.
 */
package com.tordabex.name.data.remote.dto

import com.google.gson.annotations.SerializedName

data class BatchActivityRequestDto(
    @SerializedName("activities") val activities: List<BatchActivityDto>
)
