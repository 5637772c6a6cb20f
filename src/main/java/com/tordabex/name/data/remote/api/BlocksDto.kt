package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

// ─────────────────────────── Blocks ───────────────────────────

data class BlocksDto(
    @SerializedName("blocked") val blocked: List<BlockedUserDto>? = null,
)
