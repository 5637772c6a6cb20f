/*
 * Pairs a nested speaker with text; absent JSON keys stay null.
 */
package com.tordabex.name.data.remote.dto

import com.google.gson.annotations.SerializedName

data class DialogueLineDto(
    @SerializedName("speaker")
    val speaker: SpeakerDto? = null,
    @SerializedName("text")
    val text: String? = null,
)
