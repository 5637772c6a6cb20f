/*
 * Renders the quests screen for kind 0, or the character stats screen for any other kind, from one
 * shared set of arguments. The fields change role with kind. For kind 0, profile and user are cast
 * to callbacks; otherwise they are cast to ProfileDto and User. The argument order also differs
 * between the two screens, so callers must supply types that match the kind.
 */
package com.tordabex.name.screens.quests

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tordabex.name.data.Quest
import com.tordabex.name.data.User
import com.tordabex.name.data.remote.api.ProfileDto
import com.tordabex.name.screens.stats.PlayHealthCharacterStatsScreen

class PlayHealthQuestsScreenLambda(private val kind: Int, private val quests: List<Any>, private val onBack: () -> Unit, private val profile: Any, private val user: Any, private val title: String, private val showHeader: Boolean, private val modifier: Modifier, private val onRefresh: () -> Unit) {
    @Composable
    operator fun invoke() { when (kind) {
        0 -> com.tordabex.name.screens.quests.PlayHealthQuestsScreen(quests as List<Quest>, onBack, profile as (Any) -> Unit, user as (Any) -> Unit, title, showHeader, modifier, onRefresh)
        else -> PlayHealthCharacterStatsScreen(profile as ProfileDto, quests, user as User, showHeader, title, onBack, onRefresh, modifier)
    } }
}
