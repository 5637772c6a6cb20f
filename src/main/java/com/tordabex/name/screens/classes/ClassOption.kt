package com.tordabex.name.screens.classes

import com.tordabex.name.data.AvatarClass

/** One class card, fully resolved for display. */
data class ClassOption(
    val avatarClass: AvatarClass,
    val name: String,
    val pickerLine: String,
    val tagline: String,
    val primaryStat: String,
    val secondaryStat: String,
    val isCurrent: Boolean,
)
