package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/** Response for joining an event. */
data class JoinEventResponseDto(
    @SerializedName("already_joined")
    val alreadyJoined: Boolean? = null,
    @SerializedName("event")
    val event: EventDto? = null
)
