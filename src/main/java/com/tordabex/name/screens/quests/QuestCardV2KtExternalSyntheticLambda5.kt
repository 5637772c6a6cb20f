/*
 * Calls one of three composables again, each taking a packed Long color: the quest progress block,
 * a select button or a player name. Each public constructor fixes classId and maps its arguments
 * onto first, second, third and flag. invoke then casts them back in the order the chosen
 * composable expects. The primary constructor is private, so every instance is built through one
 * of those three fixed layouts.
 */
package com.tordabex.name.screens.quests

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import com.tordabex.name.data.Avatar
import com.tordabex.name.domain.model.QuestV2
import com.tordabex.name.screens.activity.SelectButton_T042LqI
import com.tordabex.name.screens.social.PlayerName_uDo3WH8
import dagger.hilt.EntryPoints

/** Restarts a composable that takes a packed color value, with its original arguments. */
class QuestCardV2KtExternalSyntheticLambda5 private constructor(
    val classId: Int,
    val first: Any?,
    val second: Any?,
    val color: Long,
    val flag: Boolean,
    val third: Any?,
    val changed: Int,
) : (Composer, Int) -> Unit {

    /**
     * Fixes classId 0. progress and avatar may both be null and are passed through unchanged.
     */
    constructor(
        quest: QuestV2,
        progress: Int?,
        color: Long,
        flag: Boolean,
        avatar: Avatar?,
        changed: Int,
    ) : this(0, quest, progress, color, flag, avatar, changed)

    /**
     * Fixes classId 1. The click callback goes into second and the modifier into third, while
     * selected becomes flag.
     */
    constructor(
        text: String,
        selected: Boolean,
        color: Long,
        onClick: () -> Unit,
        modifier: Modifier,
        changed: Int,
    ) : this(1, text, onClick, color, selected, modifier, changed)

    /**
     * Fixes classId 2. The text style sits in second and highlighted becomes flag.
     */
    constructor(
        name: String,
        highlighted: Boolean,
        style: TextStyle,
        color: Long,
        modifier: Modifier,
        changed: Int,
    ) : this(2, name, style, color, highlighted, modifier, changed)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, force: Int) {
        // The color is passed unchanged to every branch. changed or 1 sets the low bit before
        // updateChangedFlags, so 8 becomes 9.
        when (classId) {
            0 -> EntryPoints.QuestProgressBlock_T042LqI(
                first as QuestV2, second as Int?, color, flag, third as Avatar?, composer,
                updateChangedFlags(changed or 1),
            )
            1 -> SelectButton_T042LqI(
                first as String, flag, color, second as () -> Unit, third as Modifier, composer,
                updateChangedFlags(changed or 1),
            )
            else -> PlayerName_uDo3WH8(
                first as String, flag, second as TextStyle, color, third as Modifier, composer,
                updateChangedFlags(changed or 1),
            )
        }
    }
}
