/*
 * Dispatches to one of four quest composables by kind, reusing amount and two Any slots. Kind 0 is
 * QuestsHeader with two callbacks. Kind 1 is XpPreviewCard with a string and a modifier. Kind 2 is
 * DurationPicker with a callback and a modifier. Any other kind is ClassSelectionGrid, with first
 * cast to AvatarClass. The slot types must match the kind.
 */
package com.tordabex.name.screens.quests

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tordabex.name.data.AvatarClass

class PlayHealthQuestsSectionLambda(private val kind: Int, private val amount: Int, private val first: Any, private val second: Any) {
    @Composable
    operator fun invoke() { when (kind) {
        0 -> com.tordabex.name.screens.quests.QuestsHeader(amount, first as () -> Unit, second as () -> Unit)
        1 -> com.tordabex.name.screens.quests.XpPreviewCard(amount, first as String, second as Modifier)
        2 -> com.tordabex.name.screens.quests.DurationPicker(amount, first as (Int) -> Unit, second as Modifier)
        else -> com.tordabex.name.screens.quests.ClassSelectionGrid(first as AvatarClass, amount, second as (AvatarClass) -> Unit)
    } }
}
