package com.tordabex.name.domain.model

import java.time.LocalDate

/** Erweiterte Sicht auf einen Freund: Identität + Freundschaft + XP-Zahlen + Datum. */
data class FriendCard(
    val card: PlayerCard,
    /** Freundschafts-ID. */
    val friendshipId: String?,
    val totalXp: Int,
    val weekXp: Int,
    val friendsSince: LocalDate?,
    val lastSeenDay: LocalDate?,
)
