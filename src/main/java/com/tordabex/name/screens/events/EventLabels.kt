package com.tordabex.name.screens.events

import com.tordabex.name.data.mapper.v2.QuestLabels
import com.tordabex.name.domain.model.EventInfo
import java.time.Instant
import java.time.ZoneId

/** The event's zone when it names a valid one, else [fallback]. */
fun zoneOf(timeZone: String?, fallback: ZoneId): ZoneId =
    timeZone?.takeIf { it.isNotBlank() }?.let { runCatching { ZoneId.of(it) }.getOrNull() } ?: fallback

/** Where the event stands: when it opens, until when it runs, until when rewards can be taken. */
fun stateText(state: String, startsAt: Instant?, endDateLabel: String?, claimUntil: Instant?, zone: ZoneId): String? =
    when (state.uppercase()) {
        EventInfo.STATE_UPCOMING -> startsAt?.let { "Начнётся ${QuestLabels.dateText(it, zone)}" } ?: "Скоро начнётся"
        EventInfo.STATE_ACTIVE -> endDateLabel?.takeIf { it.isNotBlank() }?.let { "До $it" }
        EventInfo.STATE_GRACE -> claimUntil?.let { QuestLabels.claimUntilText(it, zone) } ?: "Ивент завершён"
        EventInfo.STATE_ENDED -> "Ивент завершён"
        else -> null
    }
