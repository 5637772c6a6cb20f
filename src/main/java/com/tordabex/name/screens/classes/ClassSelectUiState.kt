/*
 * Holds the picker's full display state: the load and save flags, the resolved cards, the picked
 * and current class, whether the choice is locked, and the avatar's style, gender and level
 * values.
 */
package com.tordabex.name.screens.classes

import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.AvatarGender
import com.tordabex.name.data.AvatarStyle

data class ClassSelectUiState(
    val loaded: Boolean,
    val options: List<ClassOption>,
    val selected: AvatarClass?,
    val currentClass: AvatarClass,
    val classSelected: Boolean,
    val style: AvatarStyle,
    val gender: AvatarGender,
    val level: Int,
    val saving: Boolean,
    val currentStyle: AvatarStyle,
    val currentGender: AvatarGender,
)
