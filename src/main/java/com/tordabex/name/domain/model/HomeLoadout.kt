/*
 * Groups three optional single cosmetic slots and a badge list, all empty by default.
 */
package com.tordabex.name.domain.model

data class HomeLoadout(
    val frame: HomeCosmetic? = null,
    val title: HomeCosmetic? = null,
    val background: HomeCosmetic? = null,
    val badges: List<HomeCosmetic> = emptyList()
)
