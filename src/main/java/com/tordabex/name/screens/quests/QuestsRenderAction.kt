/*
 * Uses the same slot-and-classId dispatch, with nine slots. classId 0 renders QuestsContent, and
 * any other value renders QuestDetailBody. Each typed constructor writes its arguments in the
 * exact order its branch casts them back, and it sets the classId. So a constructor and its branch
 * must be changed together.
 */
package com.tordabex.name.screens.quests

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tordabex.name.data.Avatar
import com.tordabex.name.domain.model.QuestV2
import java.time.Instant
import java.time.ZoneId

private class QuestsRenderAction(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?,
    private val seventh: Any?,
    private val eighth: Any?,
    private val ninth: Any?,
    private val classId: Int
) : @Composable () -> Unit {
    /**
     * Sets classId 0 for the list screen. onPullRefresh keeps its suspend type only through the
     * matching cast in branch 0.
     */
    constructor(
        state: QuestsUiState,
        snackbar: SnackbarHostState,
        onRefresh: () -> Unit,
        onPullRefresh: suspend () -> Unit,
        onOpen: (QuestV2) -> Unit,
        onCta: (QuestV2, QuestCtaTarget) -> Unit,
        onClaim: (QuestV2) -> Unit,
        navigator: QuestNavigator,
        hero: Avatar
    ) : this(
        state,
        snackbar,
        onRefresh,
        onPullRefresh,
        onOpen,
        onCta,
        onClaim,
        navigator,
        hero,
        0
    )

    /**
     * Sets classId 1, although any non-zero id reaches the else branch. Here onCta takes only the
     * quest, unlike the list screen's two-argument onCta.
     */
    constructor(
        quest: QuestV2,
        state: QuestDetailUiState,
        now: Instant,
        zone: ZoneId,
        onCta: (QuestV2) -> Unit,
        onClaim: () -> Unit,
        onRefreshChapter: (tab: String) -> Unit,
        modifier: Modifier,
        hero: Avatar
    ) : this(
        quest,
        state,
        now,
        zone,
        onCta,
        onClaim,
        onRefreshChapter,
        modifier,
        hero,
        1
    )

    @Composable
    override fun invoke() = when (classId) {
        // fourth is cast to a suspend function type. Any slot value that does not match one of
        // these types fails at composition.
        0 -> QuestsContent(
            state = first as QuestsUiState,
            snackbar = second as SnackbarHostState,
            onRefresh = third as () -> Unit,
            onPullRefresh = fourth as suspend () -> Unit,
            onOpen = fifth as (QuestV2) -> Unit,
            onCta = sixth as (QuestV2, QuestCtaTarget) -> Unit,
            onClaim = seventh as (QuestV2) -> Unit,
            navigator = eighth as QuestNavigator,
            hero = ninth as Avatar
        )
        else -> QuestDetailBody(
            quest = first as QuestV2,
            state = second as QuestDetailUiState,
            now = third as Instant,
            zone = fourth as ZoneId,
            onCta = fifth as (QuestV2) -> Unit,
            onClaim = sixth as () -> Unit,
            onRefreshChapter = seventh as (tab: String) -> Unit,
            modifier = eighth as Modifier,
            hero = ninth as Avatar
        )
    }
}
