package com.tordabex.name.ui.components

/** One tab of [PlayHealthTabs]: its [id] reported on selection, its [label] and an optional badge count. */
data class TabItem(
    val id: String,
    val label: String,
    val badge: Int? = null,
)
