/*
 * Bundles a created flag, a respect count and a respected-by-me flag as one immutable value.
 */
package com.tordabex.name.domain.model

data class RespectOutcome(
    val created: Boolean,
    val respectCount: Int,
    val respectedByMe: Boolean,
)
