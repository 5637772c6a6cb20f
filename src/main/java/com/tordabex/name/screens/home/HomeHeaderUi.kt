/*
 * Immutable snapshot of the home header: player name and class, level with XP progress, avatar,
 * and optional title, frame and background styling.
 */
package com.tordabex.name.screens.home

import com.tordabex.name.data.Avatar

data class HomeHeaderUi(
    val username: String,
    val classLabel: String,
    val classSelected: Boolean,
    val level: Int,
    val xpProgress: Float,
    val xpText: String,
    val avatar: Avatar,
    val titleName: String?,
    val titleColor: String?,
    val frameColor: String?,
    val background: HeaderBackgroundUi?
)
