/*
 * Current events as Gson reads them: server time as a raw string and an event list.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class EventsCurrentDto(
    @SerializedName("server_time") val serverTime: String? = null,
    @SerializedName("events") val events: List<EventDto>? = null
)
