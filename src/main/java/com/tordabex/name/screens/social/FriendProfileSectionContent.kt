/*
 * Renders one of two friend profile sections from a single FriendProfileUi, with the layout picked
 * by the integer given at construction. Both the profile and the id are fixed per instance, so
 * showing changed data or the other section takes a new instance. The composable keeps no state
 * and only reads profile fields.
 */
package com.tordabex.name.screens.social

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tordabex.name.screens.profile.StatsRadar
import com.tordabex.name.screens.profile.XpBar
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

// Content of a friend profile section: 0 shows level progress and facts, anything else the stats radar.
internal class FriendProfileSectionContent(
    private val profile: FriendProfileUi,
    private val classId: Int
) {
    @Composable
    operator fun invoke() {
        // Only 0 selects the progress column; every other value, negative ones included, falls
        // through to the radar.
        when (classId) {
            0 -> {
                Column(
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The bar gets the raw levelProgress value and an empty Modifier, so its size
                    // and range handling are left to XpBar.
                    XpBar(profile.levelProgress, Modifier)
                    Text(
                        text = profile.xpText,
                        color = PlayHealthColors.TextSecondary,
                        style = PlayHealthTextStyles.Caption
                    )
                    Text(
                        text = profile.xpFacts,
                        color = PlayHealthColors.TextPrimary,
                        style = PlayHealthTextStyles.BodySmall
                    )
                    // Facts appear in list order, one caption each; an empty list leaves just the
                    // bar and the two XP lines.
                    for (fact in profile.facts) {
                        Text(
                            text = fact,
                            color = PlayHealthColors.TextMuted,
                            style = PlayHealthTextStyles.Caption
                        )
                    }
                }
            }

            else -> {
                // Stats go to StatsRadar unchanged.
                StatsRadar(profile.stats, Modifier)
            }
        }
    }
}
