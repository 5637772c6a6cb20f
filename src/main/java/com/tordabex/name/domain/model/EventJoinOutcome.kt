package com.tordabex.name.domain.model

/** Result of joining an event; `alreadyJoined` is true if the user had already joined it. */
data class EventJoinOutcome(
    val alreadyJoined: Boolean,
    val event: EventInfo?,
)
