/*
 * Re-invokes PlayerAvatar with the arguments it captured, letting the composer restart that call
 * alone.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens.social

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

import com.tordabex.name.data.AvatarClass
import com.tordabex.name.domain.model.Loadout

/** Restart lambda for PlayerAvatar. */
class PlayerAvatarLambda(
    private val avatarClass: AvatarClass,
    private val level: Int?,
    private val loadout: Loadout,
    private val size: Float,
    private val modifier: Modifier,
    private val changed: Int,
    private val changed1: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) {
        // Only the first flag word gets bit 0, which forces composition. changed1 is passed on
        // unchanged, so an input of 0 and 8 becomes 1 (then adjusted) and 8.
        PlayerAvatar(
            avatarClass,
            level,
            loadout,
            size,
            modifier,
            composer,
            updateChangedFlags(changed or 1),
            changed1
        )
    }
}
