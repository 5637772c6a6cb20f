/*
 * Composable body for a selected leaderboard entry, with two forms chosen by the constructor used.
 * The secondary constructor that takes a non-null onReport sets class id 0, which draws a single
 * report TextButton. The other sets class id 1, which draws a column of rank, class and level, and
 * XP text, followed by a report button only when onReport is non-null. Both report buttons use a
 * cached SelectedEntryAction, so a click clears the shared selectedEntry before calling onReport.
 */
package com.tordabex.name.screens.social

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.`Anchor$$ExternalSyntheticOutline0`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import com.tordabex.name.data.LeaderboardEntry
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import com.tordabex.name.utils.FormatUtils
import java.time.ZoneId

/** Class id 0 draws the report button; any other id draws the entry details with an optional report button. */
class SelectedEntryContent private constructor(
    private val classId: Int,
    private val onReport: ((LeaderboardEntry) -> Unit)?,
    private val entry: LeaderboardEntry,
    private val selectedEntry: MutableState<LeaderboardEntry?>
) : Function2<Composer, Int, Unit> {
    /**
     * Class id 1 accepts a nullable onReport, which is why the details branch checks for null
     * before adding a button.
     */
    constructor(
        entry: LeaderboardEntry,
        onReport: ((LeaderboardEntry) -> Unit)?,
        selectedEntry: MutableState<LeaderboardEntry?>
    ) : this(1, onReport, entry, selectedEntry)

    /**
     * Class id 0 requires a non-null onReport, so the later !! in that branch cannot fail for
     * objects built through this constructor.
     */
    constructor(
        onReport: (LeaderboardEntry) -> Unit,
        entry: LeaderboardEntry,
        selectedEntry: MutableState<LeaderboardEntry?>
    ) : this(0, onReport, entry, selectedEntry)

    override fun invoke(composer: Composer, changed: Int) {
        // When the caller marks the parameters unchanged and the composer is skipping, the
        // previous output is reused and nothing below runs.
        if ((changed and 0x0003) == 0x0002 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            when (classId) {
                0 -> {
                    composer.startReplaceableGroup(-1267166197)
                    // The remembered action is rebuilt only when onReport or entry changes, so
                    // recompositions with the same values keep one click handler instance.
                    val invalid = composer.changed(onReport) or composer.changed(entry)
                    var reportAction = composer.rememberedValue()
                    // Composer.Empty marks the first composition, when no value has been stored in
                    // this slot yet.
                    if (invalid || reportAction === Composer.Empty) {
                        reportAction = SelectedEntryAction(onReport!!, entry, selectedEntry, 0)
                        composer.updateRememberedValue(reportAction)
                    }
                    composer.endReplaceableGroup()
                    @Suppress("UNCHECKED_CAST")
                    TextButton(
                        onClick = reportAction as Function0<Unit>,
                        content = `ComposableSingletons$PlayHealthLeaderboardScreenKt`.lambda_10,
                        composer = composer,
                        changed = 805306368,
                        default = 510
                    )
                }

                else -> {
                    // This opens the column layout by hand. Each group and node started here must
                    // be closed in the same order by the end call and the final
                    // endReplaceableGroup, or the composer's group stack goes out of step.
                    composer.startReplaceableGroup(-483455358)
                    val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val nodeFactory = ComposeUiNode.Constructor
                    val skippableContent = modifierMaterializerOf(Modifier)
                    composer.startReusableNode()
                    // A new layout node is created only while inserting. On recomposition the
                    // existing node is reused and only its properties are updated.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The composite key hash is written on insert or when it differs from the
                    // remembered value, so unchanged recompositions skip the update.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        `Anchor$$ExternalSyntheticOutline0`.m(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    // This applies the materialized modifier to the node and opens the group that
                    // holds the column's children.
                    `Anchor$$ExternalSyntheticOutline0`.m(
                        0,
                        skippableContent,
                        SkippableUpdater<ComposeUiNode>(composer),
                        composer,
                        2058660585
                    )

                    // Three labels are built: the rank with a prefix, the class and level, and the
                    // XP score. Any null part is dropped before joining, so there is no doubled
                    // separator, and parts "A", "B", "C" join as "A · B · C".
                    val parts = arrayOfNulls<String>(3)
                    parts[0] = `Anchor$$ExternalSyntheticOutline0`.m(entry.rank, "Место ")
                    val serverZone: ZoneId = SocialLabels.SERVER_ZONE
                    parts[1] = SocialLabels.classAndLevel(entry.avatar.`class`, entry.avatar.level)
                    parts[2] = FormatUtils.xp(entry.score)
                    // The reporting hint is appended after a blank line, whatever the result of
                    // the join.
                    val text = parts.filterNotNull().joinToString(" · ") +
                        "\n\nЕсли ник оскорбительный или нарушает правила, отправь жалобу — модератор проверит её."
                    Text(
                        text = text,
                        color = PlayHealthColors.TextSecondary,
                        style = PlayHealthTextStyles.Body,
                        composer = composer,
                        changed = 0,
                        changed1 = 0,
                        default = 65530
                    )

                    // The group wraps the conditional button so the composer can tell the
                    // with-button and without-button layouts apart when onReport becomes null or
                    // non-null.
                    composer.startReplaceableGroup(-1082833374)
                    if (onReport != null) {
                        Spacer(
                            modifier = Modifier.height(8.dp),
                            composer = composer
                        )
                        composer.startReplaceableGroup(-1082828147)
                        val invalid = composer.changed(onReport) or composer.changed(entry)
                        var reportAction = composer.rememberedValue()
                        if (invalid || reportAction === Composer.Empty) {
                            // Here onReport is already known to be non-null, so it is passed
                            // without !!.
                            reportAction = SelectedEntryAction(onReport, entry, selectedEntry, 1)
                            composer.updateRememberedValue(reportAction)
                        }
                        composer.endReplaceableGroup()
                        @Suppress("UNCHECKED_CAST")
                        TextButton(
                            onClick = reportAction as Function0<Unit>,
                            contentPadding = PaddingValues(0.dp),
                            content = `ComposableSingletons$PlayHealthLeaderboardScreenKt`.lambda_12,
                            composer = composer,
                            changed = 817889280,
                            default = 382
                        )
                    }
                    // This closes the children group, the node and the outer column groups opened
                    // at the start of the branch.
                    `Anchor$$ExternalSyntheticOutline0`.m(composer, false, false, true, false)
                    composer.endReplaceableGroup()
                }
            }
        }
    }
}
