/*
 * Captures every argument of PlayHealthCharacterStatsScreen so that calling this object with a
 * Composer renders that screen again with the same profile, stats, user, title, details switch,
 * callbacks and modifier. invoke does not use its own changed argument. The flags stored at
 * construction, with the lowest bit set, go through updateChangedFlags instead.
 */
package com.tordabex.name.screens.stats

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.tordabex.name.data.User
import com.tordabex.name.data.remote.api.ProfileDto

internal class PlayHealthScreenContent(private val profile: ProfileDto, private val stats: List<StatAxis>, private val user: User, private val showDetails: Boolean, private val title: String, private val onAction: () -> Unit, private val onSecondaryAction: () -> Unit, private val modifier: Modifier, private val changed: Int) :
    Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        val stats = this.stats
        val user = this.user
        PlayHealthCharacterStatsScreen(
            profile,
            stats,
            user,
            showDetails,
            title,
            onAction,
            onSecondaryAction,
            modifier,
            composer,
            updateChangedFlags(this.changed or 1),
        )
    }
}
