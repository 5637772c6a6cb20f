/*
 * Lets one ExoPlayer serve three Compose callbacks, chosen by classId: releasing the player when a
 * disposable effect ends, building a PlayerView bound to it, and rebinding an existing view to it.
 * Each branch casts arg to the type its role expects.
 */
package com.tordabex.name.ui.components

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

// classId selects the role: 0 = dispose effect, 1 = view factory, else = view update
internal class AvatarPlayerLambda(
    private val player: ExoPlayer,
    private val classId: Int,
) : Function1<Any, Any> {
    override fun invoke(arg: Any): Any =
        when (classId) {
            0 -> (arg as DisposableEffectScope).onDispose { player.release() }
            1 -> {
                val view = PlayerView(arg as Context)
                view.useController = false
                view.setShutterBackgroundColor(0)
                view.resizeMode = 4
                view.player = player
                view
            }
            else -> {
                (arg as PlayerView).player = player
                // Returns Unit so the update role still fits the Any result type.
                Unit
            }
        }
}
