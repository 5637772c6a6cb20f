/*
 * Stores every argument of one PlayHealthLeaderboardScreen call together with its two change
 * bitmasks, so the same call can be replayed later against whatever Composer is passed in. It
 * holds no state of its own, and each invoke forwards the captured values unchanged except for the
 * bitmasks.
 */
package com.tordabex.name.screens.social

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.tordabex.name.data.LeaderboardEntry
import com.tordabex.name.viewmodels.social.LeaderboardUiState

/**
 * changed and changed1 are the caller's original parameter-change bitmasks and are kept so a
 * replay reports the same parameter stability.
 */
class PlayHealthLeaderboardScreenInvoker(
    private val uiState: LeaderboardUiState,
    private val onEntryClick: (LeaderboardEntry) -> Unit,
    private val onRefresh: () -> Unit,
    private val onRetry: () -> Unit,
    private val onJoin: (() -> Unit)?,
    private val onEntryReport: ((LeaderboardEntry) -> Unit)?,
    private val modifier: Modifier,
    private val onBack: () -> Unit,
    private val showBanner: Boolean,
    private val onSelect: (LeaderboardEntry) -> Unit,
    private val contentPadding: PaddingValues,
    private val onClose: (() -> Unit)?,
    private val changed: Int,
    private val changed1: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The force argument is ignored. Bit 0 is ORed into changed so the replayed call does not skip
     * itself, while changed1 is only passed through updateChangedFlags.
     */
    override fun invoke(composer: Composer, force: Int) {
        PlayHealthLeaderboardScreen(
            uiState = uiState,
            onEntryClick = onEntryClick,
            onRefresh = onRefresh,
            onRetry = onRetry,
            onJoin = onJoin,
            onEntryReport = onEntryReport,
            modifier = modifier,
            onBack = onBack,
            showBanner = showBanner,
            onSelect = onSelect,
            contentPadding = contentPadding,
            onClose = onClose,
            composer = composer,
            changed = updateChangedFlags(changed or 1),
            changed1 = updateChangedFlags(changed1)
        )
    }
}
