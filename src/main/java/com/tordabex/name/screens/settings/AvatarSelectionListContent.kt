/*
 * Fills a LazyListScope with a fixed sequence of items, passing the held states to the item
 * builders and the close callback to the first item. stateA goes to every item, and stateB, stateC
 * and stateD each go to at least two items, so changes made through one item's state can reach
 * others. The object is used where a (LazyListScope) -> Unit is expected, such as a lazy list's
 * content lambda.
 */
package com.tordabex.name.screens.settings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.tordabex.name.screens.LaunchScreenItem
import com.tordabex.name.screens.ProfileMetricsFooterItem
import com.tordabex.name.screens.ProfileMetricsItem
import com.tordabex.name.screens.activity.PlayHealthActivityItem

class AvatarSelectionListContent(
    private val stateA: MutableState<*>,
    private val onClose: () -> Unit,
    private val stateB: MutableState<*>,
    private val stateC: MutableState<*>,
    private val stateD: MutableState<*>,
    private val userLevel: Int
) : (LazyListScope) -> Unit {
    /**
     * Items are added in call order, so moving a call here moves that item within the list.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item(content = LaunchScreenItem(2, stateA, onClose))
        scope.item(content = PlayHealthProfileEditItem(stateA, stateB, stateC, stateD, 1))
        scope.item(content = ProfileMetricsItem(4, stateA, stateC))

        scope.item(content = ProfileMetricsItem(5, stateA, stateD))

        scope.item(content = ProfileMetricsFooterItem(stateA, 6))

        scope.item(content = PlayHealthActivityItem(userLevel, stateA, stateB))
    }
}
