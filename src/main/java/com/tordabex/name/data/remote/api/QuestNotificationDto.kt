package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.DialogueLineDto
import com.tordabex.name.data.remote.dto.ItemRefDto
import com.google.gson.annotations.SerializedName

/**
 * A quest notification from the server.
 */
data class QuestNotificationDto(
    @SerializedName("id")         val id: Long?                   = null,
    /** Notification kind */
    @SerializedName("kind")       val kind: String?               = null,
    @SerializedName("created_at") val createdAt: String?          = null,
    @SerializedName("source")     val source: String?             = null,
    @SerializedName("claim_id")   val claimId: Long?              = null,

    @SerializedName("quest")      val quest: NotificationQuestDto?      = null,
    @SerializedName("xp_awarded") val xpAwarded: Int?                   = null,
    @SerializedName("items")      val items: List<ItemRefDto>?           = null,
    @SerializedName("completion") val completion: List<DialogueLineDto>? = null,
    @SerializedName("milestone")  val milestone: NotificationMilestoneDto? = null,
    @SerializedName("event")      val event: NotificationEventDto?       = null,
)
