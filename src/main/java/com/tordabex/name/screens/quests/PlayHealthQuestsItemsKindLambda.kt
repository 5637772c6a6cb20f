/*
 * Renders one animated lazy-list row chosen by kind. Kind 1 shows a HistoryDayCard for an
 * ActivityLog; kind 0 and any other kind show an ActiveQuestItem for a Quest. Each row fades in
 * over 300 ms and expands from half its height over 400 ms once contentVisible is true. Both
 * animations are delayed 50 ms per index, so rows cascade. The base delay is 0 ms for history
 * rows, 250 ms for kind 0 and 400 ms otherwise, which matches the active and done sections that
 * LazyContentLambda builds.
 */
package com.tordabex.name.screens.quests

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.tordabex.name.data.ActivityLog
import com.tordabex.name.data.Quest
import com.tordabex.name.screens.HistoryDayCard

/**
 * T is not tied to kind; each branch casts the item to ActivityLog or Quest, so the caller must
 * pass a list whose type matches kind.
 */
class PlayHealthQuestsItemsKindLambda<T>(private val kind: Int, private val items: List<T>, private val contentVisible: MutableState<Boolean>, private val onQuestClick: (T) -> Unit) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) { when (kind) {
        1 -> {
                    val item = items[index]
                    AnimatedVisibility(
                        visible = contentVisible.value,
                        enter = fadeIn(
                            animationSpec = tween(300, delayMillis = index * 50)
                        ) + expandVertically(
                            animationSpec = tween(400, delayMillis = index * 50),
                            initialHeight = { it / 2 }
                        )
                    ) {
                        // The click hands the original uncast item back to onQuestClick.
                        HistoryDayCard(
                            quest = item as ActivityLog,
                            onClick = { onQuestClick(item) }
                        )
                    }
                }
        0 -> {
                    val quest = items[index]
                    // For example, the fourth active row (index 3) waits 250 + 3 × 50 = 400 ms
                    // before fading and expanding.
                    AnimatedVisibility(
                        visible = contentVisible.value,
                        enter = fadeIn(
                            animationSpec = tween(300, delayMillis = 250 + (index * 50))
                        ) + expandVertically(
                            animationSpec = tween(400, delayMillis = 250 + (index * 50)),
                            initialHeight = { it / 2 }
                        )
                    ) {
                        ActiveQuestItem(
                            quest = quest as Quest,
                            onClick = { onQuestClick(quest) }
                        )
                    }
                }
        else -> {
                    val quest = items[index]
                    AnimatedVisibility(
                        visible = contentVisible.value,
                        enter = fadeIn(
                            animationSpec = tween(300, delayMillis = 400 + (index * 50))
                        ) + expandVertically(
                            animationSpec = tween(400, delayMillis = 400 + (index * 50)),
                            initialHeight = { it / 2 }
                        )
                    ) {
                        ActiveQuestItem(
                            quest = quest as Quest,
                            onClick = { onQuestClick(quest) }
                        )
                    }
                }
    } }
}
