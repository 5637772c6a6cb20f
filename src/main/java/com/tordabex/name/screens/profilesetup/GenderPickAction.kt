/*
 * Wraps a pick callback with one fixed gender as a no-argument action.
 */
package com.tordabex.name.screens.profilesetup

import com.tordabex.name.data.AvatarGender

class GenderPickAction(
    private val onPick: (AvatarGender) -> Unit,
    private val gender: AvatarGender,
) : () -> Unit {
    override fun invoke() = onPick(gender)
}
