/*
 * Immutable avatar settings; by default an unlocked level-1 pixel avatar with no class chosen yet.
 */
package com.tordabex.name.data

/**
 * The class property needs backticks because class is a reserved Kotlin keyword.
 */
data class Avatar(
    val `class`: AvatarClass = AvatarClass.NOT_SELECTED,
    val style: AvatarStyle = AvatarStyle.PIXEL,
    val gender: AvatarGender = AvatarGender.MALE,
    val level: Int = 1,
    val gifUrl: String = "",
    val staticImageUrl: String = "",
    val unlocked: Boolean = true
)
