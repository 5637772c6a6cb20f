/*
 * Fills a LazyListScope with up to three quest sections: ready to claim, active and done. Each
 * section is a header item followed by one keyed item per quest. A section whose list is empty
 * emits nothing, not even its header. Headers come from PlayHealthQuestsAnimatedItemLambda, and
 * rows come from the two items lambdas. All of them read the same contentVisible state, so the
 * whole list fades in together, with staggered delays set inside those lambdas.
 */
package com.tordabex.name.screens.quests

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tordabex.name.data.Quest

class LazyContentLambda(private val readyToClaim: List<Quest>, private val active: List<Quest>, private val done: List<Quest>, private val contentVisible: MutableState<Boolean>, private val onQuestClick: (Quest) -> Unit, private val onCompleteQuest: (Quest) -> Unit, private val claimingQuestId: String, private val questActionInProgress: Boolean) : Function1<LazyListScope, kotlin.Unit> {
    override fun invoke(scope: LazyListScope) {
                // Ready Section
                if (readyToClaim.isNotEmpty()) {
                    scope.item {
                        PlayHealthQuestsAnimatedItemLambda(0, contentVisible, readyToClaim)(this)
                    }
                    // Keys come from KeySelectorLambda with kind 0, for example claim_ plus the
                    // quest id. They keep items unique across the whole list, so Compose can keep
                    // each row's state when the lists change.
                    scope.items(
                        count = readyToClaim.size,
                        key = { index -> KeySelectorLambda(0).invoke(index, readyToClaim[index]) }
                    ) { index ->
                        PlayHealthQuestsItemsLambda(readyToClaim, contentVisible, onQuestClick, onCompleteQuest, claimingQuestId, questActionInProgress)(this, index)
                    }
                }

                // Active Section
                if (active.isNotEmpty()) {
                    scope.item {
                        PlayHealthQuestsAnimatedItemLambda(1, contentVisible, active)(this)
                    }
                    // Active rows use item kind 0, whose delay starts at 250 ms plus 50 ms per
                    // index. Done rows below use kind 2, which starts at 400 ms.
                    scope.items(
                        count = active.size,
                        key = { index -> KeySelectorLambda(5).invoke(index, active[index]) }
                    ) { index ->
                        PlayHealthQuestsItemsKindLambda(0, active, contentVisible, onQuestClick)(this, index)
                    }
                }

                // Done Section
                if (done.isNotEmpty()) {
                    scope.item {
                        PlayHealthQuestsAnimatedItemLambda(2, contentVisible, done)(this)
                    }
                    scope.items(
                        count = done.size,
                        key = { index -> KeySelectorLambda(4).invoke(index, done[index]) }
                    ) { index ->
                        PlayHealthQuestsItemsKindLambda(2, done, contentVisible, onQuestClick)(this, index)
                    }
                }

                // This trailing 32dp spacer is always emitted, even when all three lists are
                // empty.
                scope.item {
                    Spacer(Modifier.height(32.dp))
                }
    }
}
