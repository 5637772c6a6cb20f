/*
 * Composes the friends segment body inside a box as a full-size LazyColumn that uses the caller's
 * list state and a bottom padding of FabContentPadding. Its items come from a FriendsListContent
 * built from the screen state, view model, clipboard, context and navigator. The four confirmation
 * MutableState objects are passed through as the same instances, so writes made through them are
 * seen by any other holder of those states.
 */
package com.tordabex.name.screens.social

import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import com.tordabex.name.navigation.FabContentPadding
import kotlin.jvm.internal.Lambda

class FriendsSegmentContentPullRefreshLambda(
    private val listState: LazyListState,
    private val state: FriendsUiState,
    private val viewModel: FriendsViewModel,
    private val clipboard: ClipboardManager,
    private val context: Context,
    private val navigator: FriendsNavigator,
    private val confirmRegenerate: MutableState<Boolean>,
    private val confirmDeclineAll: MutableState<Boolean>,
    private val confirmBlockRequest: MutableState<Boolean>,
    private val confirmReportRequest: MutableState<Boolean>
) : Lambda<Unit>(1), Function1<BoxScope, Unit> {
    @Composable
    override fun invoke(p1: BoxScope) {
        val listState = listState
        val state = state
        val viewModel = viewModel
        val clipboard = clipboard
        val context = context
        val navigator = navigator
        // The content builder is rebuilt only when one of the five keyed values changes, and the
        // four confirm flags are captured as they were at that time.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(bottom = FabContentPadding),
            content = remember(state, viewModel, clipboard, context, navigator) {
                // This becomes the LazyListScope builder that emits every row of the list.
                FriendsListContent(
                    state = state,
                    viewModel = viewModel,
                    clipboard = clipboard,
                    context = context,
                    confirmRegenerate = confirmRegenerate,
                    confirmDeclineAll = confirmDeclineAll,
                    confirmBlockRequest = confirmBlockRequest,
                    confirmReportRequest = confirmReportRequest,
                    navigator = navigator
                )
            }
        )
    }
}
