/*
 * Repeats the UserAvatarImage call with the values captured at construction, so a recomposition
 * restart redraws the same avatar. The stored flags get their lowest bit set through
 * updateChangedFlags, and the changed argument passed in is ignored.
 */
package com.tordabex.name.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.tordabex.name.data.Avatar

internal class UserAvatarImageRestartLambda(
    private val avatar: Avatar,
    private val size: Float,
    private val showBorder: Boolean,
    private val color: Long,
    private val elevation: Float,
    private val modifier: Modifier,
    private val clip: Boolean,
    private val flags: Int,
    private val index: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        UserAvatarImage(avatar, size, showBorder, color, elevation, modifier, clip, composer, updateChangedFlags(flags or 1), index)
    }
}
