package com.tordabex.name.screens.social

/** A presentation row, one per blocked user, with its own in-flight flag. */
data class BlockedRowUi(
    val userId: String,
    val username: String,
    val dateLabel: String?,
    /** True while an action on this row is in progress. */
    val busy: Boolean,
)
