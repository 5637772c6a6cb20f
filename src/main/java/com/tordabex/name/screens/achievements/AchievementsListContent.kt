/*
 * Fills the achievements lazy list from one AchievementsUiState. Each call to invoke registers
 * keyed items in a fixed order, and that order is the screen order: offline note, stats, backfill
 * banner, categories, empty state, then the unlocked and in-progress sections, each with a title.
 * The same modifier is handed to most item lambdas. The click callbacks go straight through to the
 * banner, category and card lambdas.
 */
package com.tordabex.name.screens.achievements

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.`RootMeasurePolicy$measure$4`
import androidx.datastore.core.`SimpleActor$1`

import coil.compose.`SubcomposeAsyncImageKt$contentOf$1`

import com.tordabex.name.navigation.ScreenNavigationLambda
import com.tordabex.name.screens.history.InProgressItemLambda
import com.tordabex.name.screens.profile.CategoriesHeroLambda
import com.tordabex.name.screens.quests.InProgressItemsLambda
import com.tordabex.name.screens.social.UnlockedItemLambda

/**
 * Holds only its constructor values, so each run rebuilds the item list from the current state.
 */
class AchievementsListContent(
    private val state: AchievementsUiState,
    private val modifier: Modifier,
    private val onBackfillClick: () -> Unit,
    private val onCategoryClick: (String) -> Unit,
    private val onItemClick: (String) -> Unit,
    private val onItemLongClick: (String) -> Unit,
) : Function1<LazyListIntervalContent, Unit> {
    override fun invoke(content: LazyListIntervalContent) {
        // Checked first, so the offline note sits above everything else whenever state.offline is
        // true.
        if (this.state.offline) {
            content.item(
                "offline",
                null,
                ComposableLambdaImpl(
                    1394114876,
                    AchievementsListItemLambda(this.modifier, 0),
                    true,
                ),
            )
        }

        // The stats item has no condition, so it appears even when the empty placeholder does.
        content.item(
            "stats",
            null,
            ComposableLambdaImpl(
                -782232329,
                AchievementsListSectionLambda(this.state, this.modifier, 0),
                true,
            ),
        )
        // Added only when backfill is non-null; the banner and onBackfillClick go to the content
        // lambda together.
        this.state.backfill?.let { banner ->
            content.item(
                "backfill",
                null,
                ComposableLambdaImpl(
                    799202398,
                    `SubcomposeAsyncImageKt$contentOf$1`(banner, this.onBackfillClick, this.modifier, 1),
                    true,
                ),
            )
        }

        // Needs at least three categories; with two or fewer the item is omitted.
        if (this.state.categories.size > 2) {
            content.item(
                "categories",
                null,
                ComposableLambdaImpl(
                    -899554587,
                    CategoriesHeroLambda(this.state, 5, this.onCategoryClick),
                    true,
                ),
            )
        }

        // Checked independently of the section checks below, so the placeholder and the sections
        // are each added on their own conditions.
        if (this.state.isEmpty()) {
            content.item(
                "empty",
                null,
                ComposableLambdaImpl(
                    1219496388,
                    AchievementsListItemLambda(this.modifier, 1),
                    true,
                ),
            )
        }

        val unlocked = this.state.unlocked
        if (unlocked.isNotEmpty()) {
            content.item(
                "unlocked_title",
                null,
                ComposableLambdaImpl(
                    -956419933,
                    AchievementsListSectionLambda(this.state, this.modifier, 1),
                    true,
                ),
            )

            // Unlocked cards are shown two per row
            val unlockedRows = unlocked.chunked(2)
            // The list items here are rows, not cards: 5 unlocked cards chunk into rows of 2, 2
            // and 1, so items gets a count of 3, and the key and content-type lambdas are built
            // over unlockedRows.
            val rowKey = `SimpleActor$1`(ScreenNavigationLambda(26), 7, unlockedRows)
            val rowContentType = `RootMeasurePolicy$measure$4`(7, unlockedRows)

            content.items(
                unlockedRows.size,
                rowKey,
                rowContentType,
                ComposableLambdaImpl(
                    -632812321,
                    UnlockedItemLambda(unlockedRows, this.onItemClick, this.onItemLongClick, this.modifier),
                    true,
                ),
            )
        }

        val inProgress = this.state.inProgress
        // The title is added only with a non-empty list, so an empty section has no header.
        if (inProgress.isNotEmpty()) {
            content.item(
                "progress_title",
                null,
                ComposableLambdaImpl(
                    1162631042,
                    AchievementsListSectionLambda(this.state, this.modifier, 2),
                    true,
                ),
            )

            val itemKey = `SimpleActor$1`(ScreenNavigationLambda(27), 8, inProgress)
            val itemContentType = InProgressItemsLambda(1, inProgress)

            // Unlike the unlocked section, each in-progress entry is its own item, so the count is
            // inProgress.size.
            content.items(
                inProgress.size,
                itemKey,
                itemContentType,
                ComposableLambdaImpl(
                    -632812321,
                    InProgressItemLambda(inProgress, this.onItemClick, this.modifier, 1),
                    true,
                ),
            )
        }
    }
}
