/*
 * Draws the header-style items of the achievements list from one AchievementsUiState. classId 0
 * gives the stats card, 1 gives the "Открытые" (unlocked) title, and any other value gives the "В
 * процессе" (in progress) title. Each branch skips its group when the changed bits and
 * composer.skipping allow it.
 */
package com.tordabex.name.screens.achievements

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier

class AchievementsListSectionLambda(
    private val state: AchievementsUiState,
    private val modifier: Modifier,
    // 0 shows the stats card, 1 the unlocked title, anything else the in-progress title
    private val classId: Int,
) : Function3<LazyItemScopeImpl, ComposerImpl, Int, Unit> {
    override fun invoke(
        scope: LazyItemScopeImpl,
        composer: ComposerImpl,
        changed: Int,
    ) {
        // AchievementsListContent passes 0 for stats, 1 for unlocked_title and 2 for
        // progress_title, so 2 falls to the else branch.
        when (classId) {
            0 -> {
                if (changed and 0x11 == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    StatsCard(
                        this.state.stats,
                        this.modifier,
                        composer,
                        48,
                    )
                }
            }

            1 -> {
                if (changed and 0x11 == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The count is taken from the cards, not the rows: 5 unlocked cards show 5
                    // here, even though the list holds 3 rows of them.
                    SectionTitle(
                        "Открытые",
                        this.state.unlocked.size,
                        this.modifier,
                        composer,
                        390,
                    )
                }
            }

            else -> {
                if (changed and 0x11 == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The count is read from inProgress at composition time, and the fixed title
                    // goes with it.
                    SectionTitle(
                        "В процессе",
                        this.state.inProgress.size,
                        this.modifier,
                        composer,
                        390,
                    )
                }
            }
        }
    }
}
