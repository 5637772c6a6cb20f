/*
 * Holds a local date string and a duplicate-free set of template strings.
 */
package com.tordabex.name.screens.quests

data class DailyClaims(
    val localDate: String,
    val templates: Set<String>,
)
