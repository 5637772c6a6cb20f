/*
 * Calls either the quest actions row or a bottom navigation item view again, with its original
 * arguments. The public constructors fix classId so the captured values line up with the casts in
 * invoke. Both forms share the flag, action and changed fields, while first, second and third hold
 * the arguments that differ.
 */
package com.tordabex.name.screens.quests

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.tordabex.name.domain.model.QuestV2
import com.tordabex.name.navigation.TabBadge
import com.tordabex.name.ui.navigation.BottomNavItem
import com.tordabex.name.ui.navigation.BottomNavItemView
import dagger.hilt.EntryPoints

/** Restarts the quest actions row or a bottom navigation item with its original arguments. */
class QuestCardV2KtExternalSyntheticLambda4 private constructor(
    val classId: Int,
    val first: Any?,
    val flag: Boolean,
    val second: Any?,
    val third: Any?,
    val action: () -> Unit,
    val changed: Int,
) : (Composer, Int) -> Unit {

    /**
     * Fixes classId 0, with the quest in first, the text in second and the target callback in
     * third.
     */
    constructor(
        quest: QuestV2,
        flag: Boolean,
        text: String?,
        onTarget: (QuestCtaTarget) -> Unit,
        onClick: () -> Unit,
        changed: Int,
    ) : this(0, quest, flag, text, onTarget, onClick, changed)

    /**
     * Fixes classId 1. The click callback goes into action and the modifier into third, so invoke
     * can pass them back in BottomNavItemView's order.
     */
    constructor(
        item: BottomNavItem,
        selected: Boolean,
        badge: TabBadge?,
        onClick: () -> Unit,
        modifier: Modifier,
        changed: Int,
    ) : this(1, item, selected, badge, modifier, onClick, changed)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, force: Int) {
        // Any classId other than 0 reaches the navigation item branch. changed or 1 sets the low
        // bit, so 6 becomes 7.
        when (classId) {
            0 -> EntryPoints.QuestActions(
                first as QuestV2, flag, second as String?, third as (QuestCtaTarget) -> Unit, action, composer,
                updateChangedFlags(changed or 1),
            )
            else -> BottomNavItemView(
                first as BottomNavItem, flag, second as TabBadge?, action, third as Modifier, composer,
                updateChangedFlags(changed or 1),
            )
        }
    }
}
