/*
 * Holds up to eight untyped argument slots and a classId, and calls one of four composables when
 * invoked. The casts in invoke rebuild each slot's type from the classId. The one typed
 * constructor fills the slots in QuestList's order with classId 0. The other branches need the
 * primary constructor, with arguments of the matching types in the same slot order. A mismatched
 * or null slot fails only when the composable is invoked, not when it is built.
 */
package com.tordabex.name.screens.quests

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tordabex.name.data.Avatar
import com.tordabex.name.domain.model.QuestV2
import com.tordabex.name.screens.achievements.AchievementsContent
import com.tordabex.name.screens.achievements.AchievementsUiState
import com.tordabex.name.screens.inventory.ItemArt
import java.time.Instant
import java.time.ZoneId

private class QuestsComposeAction(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?,
    private val seventh: Any?,
    private val eighth: Any?,
    private val classId: Int
) : @Composable () -> Unit {
    /**
     * The arguments are stored in the same order that branch 0 reads them back. hero is non-null
     * here because branch 0 casts eighth to a non-null Avatar.
     */
    constructor(
        state: QuestsUiState,
        now: Instant,
        zone: ZoneId,
        onOpenQuest: (QuestV2) -> Unit,
        onCta: (QuestV2, QuestCtaTarget) -> Unit,
        onClaim: (QuestV2) -> Unit,
        navigator: QuestNavigator,
        hero: Avatar
    ) : this(
        state, now, zone, onOpenQuest, onCta, onClaim, navigator, hero, 0
    )

    /**
     * A cast to a function type checks only its arity, because the JVM erases generic parameter
     * types. A lambda with the wrong parameter types passes the cast and fails only when it is
     * called.
     */
    @Composable
    override fun invoke() = when (classId) {
        0 -> QuestList(
            state = first as QuestsUiState,
            now = second as Instant,
            zone = third as ZoneId,
            onOpenQuest = fourth as (QuestV2) -> Unit,
            onCta = fifth as (QuestV2, QuestCtaTarget) -> Unit,
            onClaim = sixth as (QuestV2) -> Unit,
            navigator = seventh as QuestNavigator,
            hero = eighth as Avatar
        )
        // This branch is reachable only through the primary constructor with classId 1.
        1 -> AchievementsContent(
            state = first as AchievementsUiState,
            snackbar = second as SnackbarHostState,
            onRefresh = third as () -> Unit,
            onClaim = fourth as (Any) -> Unit,
            onIssue = fifth as (Any) -> Unit,
            onAllTab = sixth as (Any) -> Unit,
            initialTab = seventh as (Any) -> Unit,
            onBuy = eighth as () -> Unit
        )
        // All seven string slots must be non-null: casting null to String throws.
        2 -> ItemArt(
            seed = first as String,
            contentDescription = second as String,
            assetRef = third as String,
            gradientKey = fourth as String,
            emoji = fifth as String,
            category = sixth as String,
            rarity = seventh as String,
            modifier = eighth as Modifier
        )
        else -> SettingsRoute(
            onBack = first as () -> Unit,
            onRevokeSuccess = second as () -> Unit,
            onSignOut = third as () -> Unit,
            onDeleteDataSuccess = fourth as () -> Unit,
            onUndo = fifth as () -> Unit,
            onDeleteAccountSuccess = sixth as () -> Unit,
            onHelp = seventh as () -> Unit,
            onRefresh = eighth as String
        )
    }
}
