/*
 * Builds one of two Compose UI trees directly on a ComposerImpl, and classId picks which. For 0 it
 * builds a full-screen gradient Box. The Box holds a Column with a skip row, a HorizontalPager
 * driven by pagerState, a progress indicator and a back/next button row. For any other value it
 * builds an icon button and a dropdown menu, shown only when the friend profile state holds a
 * profile. Both branches repeat one node sequence: open groups, create or reuse a node, apply
 * measure policy, locals and key hash, emit children, then close everything in reverse order.
 */
package com.tordabex.name.screens.onboarding

import androidx.collection.internal.Lock
import androidx.compose.animation.CrossfadeKt
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.pager.PagerStateImpl
import androidx.compose.material3.CardKt
import androidx.compose.runtime.`Anchor$$ExternalSyntheticOutline0`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.media3.common.FileTypes
import com.tordabex.name.screens.`ProfileMetricsScreenKt$MetricCard$1`
import com.tordabex.name.screens.profile.`ProfileScreenKt$HeroCard$1`
import com.tordabex.name.screens.social.`ComposableSingletons$FriendProfileScreenKt`
import com.tordabex.name.screens.social.`FeedContentKt$$ExternalSyntheticLambda0`
import com.tordabex.name.screens.social.FriendProfileUiState
import com.tordabex.name.ui.components.PlayHealthButtonsKt
import com.tordabex.name.ui.theme.PlayHealthColors
import dagger.hilt.EntryPoints
import kotlinx.coroutines.internal.ContextScope
import kotlinx.coroutines.launch

// classId 0: onboarding pager screen; otherwise: friend profile overflow menu.
class OnboardingFlowLambda1(private val pagerState: Any?, private val viewModel: Any?, private val onSkip: Any?, private val onNavigateToAuth: Any?, private val scope: Any?, private val classId: Int) : Function2<Composer, Int, Unit> {

    /**
     * The untyped fields are read as different types in each branch. For classId 0 they are cast
     * to PagerStateImpl, OnboardingViewModel, function values and ContextScope. For any other
     * value every field except classId is cast to MutableState. So pairing a classId with the
     * wrong arguments fails with a ClassCastException at the first cast.
     */
    override fun invoke(p1: Composer, p2: Int) {
        // Composer.Companion.Empty is the sentinel that rememberedValue returns when nothing has
        // been stored in the slot yet. The remember blocks below compare against it by identity.
        val empty = Composer.Companion.Empty
        val companion = Modifier.Companion
        when(this.classId) {
            0 -> {
                val current = p1 as ComposerImpl
                // When the low two bits of p2 are 0b10 and the composer reports it may skip, the
                // whole group is skipped and nothing below runs. Example: p2 = 2 with skipping
                // true skips, while p2 = 3, or p2 = 2 with skipping false, composes the full tree
                // again.
                if ((p2 and 0b11) == 0b10 && current.skipping) {
                    current.skipToGroupEnd()
                } else {
                    val fillWholeMaxSize = SizeKt.FillWholeMaxSize
                    val darkTech = PlayHealthColors.DarkTech
                    // There are three gradient stops: DarkTech as is, a DarkTech copy made with
                    // 0.95f, and an ElectricBlue copy made with 0.05f. verticalGradient spreads
                    // them over the full-size background from top to bottom.
                    val gradientColors = listOf(
                        Color(darkTech),
                        Color(Color.`copy_wmQWz5c$default`(0.95f, darkTech)),
                        Color(Color.`copy_wmQWz5c$default`(0.05f, PlayHealthColors.ElectricBlue))
                    )
                    val background = ImageKt.`background$default`(fillWholeMaxSize,
                        Lock.`verticalGradient_8A_3gB4$default`(gradientColors), null, 6)

                    // Box
                    current.startReplaceableGroup(733328855)
                    // Each layout below follows the same order. It opens replaceable groups and
                    // builds the measure policy. Then startReusableNode runs, followed by
                    // createNode on first insertion or useNode when the node already exists. This
                    // must come before any Updater.set_impl call, because those setters act on the
                    // node just created or reused.
                    val boxMeasurePolicy = BoxKt.rememberBoxMeasurePolicy(Alignment.TopStart, false, current)
                    current.startReplaceableGroup(-1323940314)
                    val boxKeyHash = current.compoundKeyHash
                    val boxLocals = current.currentCompositionLocalScope()
                    val constructor = ComposeUiNode.Constructor
                    val boxContent = LayoutKt.modifierMaterializerOf(background)
                    current.startReusableNode()
                    if (current.inserting) {
                        current.createNode(constructor)
                    } else {
                        current.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater.set_impl(current, boxMeasurePolicy, setMeasurePolicy)
                    val setCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater.set_impl(current, boxLocals, setCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The composite key hash is written only on insertion, or when the remembered
                    // value differs from boxKeyHash, so an unchanged node gets no extra update.
                    if (current.inserting || current.rememberedValue() != boxKeyHash) {
                        `Anchor$$ExternalSyntheticOutline0`.m(boxKeyHash, current, boxKeyHash, setCompositeKeyHash)
                    }
                    `Anchor$$ExternalSyntheticOutline0`.m(0, boxContent, SkippableUpdater(current), current, 2058660585)

                    // Column
                    current.startReplaceableGroup(-483455358)
                    val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, current)
                    current.startReplaceableGroup(-1323940314)
                    val columnKeyHash = current.compoundKeyHash
                    val columnLocals = current.currentCompositionLocalScope()
                    val columnContent = LayoutKt.modifierMaterializerOf(fillWholeMaxSize)
                    current.startReusableNode()
                    if (current.inserting) {
                        current.createNode(constructor)
                    } else {
                        current.useNode()
                    }
                    Updater.set_impl(current, columnMeasurePolicy, setMeasurePolicy)
                    Updater.set_impl(current, columnLocals, setCompositionLocals)
                    if (current.inserting || current.rememberedValue() != columnKeyHash) {
                        `Anchor$$ExternalSyntheticOutline0`.m(columnKeyHash, current, columnKeyHash, setCompositeKeyHash)
                    }
                    `Anchor$$ExternalSyntheticOutline0`.m(0, columnContent, SkippableUpdater(current), current, 2058660585)

                    // Top row with the skip action
                    val fullWidth = SizeKt.fillMaxWidth(companion, 1.0f)
                    // This shared 16f value is used three times: as the top row's horizontal
                    // padding, as the progress indicator's vertical padding and as the gap between
                    // the bottom buttons.
                    val spacing = 16f
                    val topRowModifier = OffsetKt.padding_VpY3zN4(fullWidth, spacing, 8f)
                    val end = Arrangement.End
                    current.startReplaceableGroup(693286680)
                    val top = Alignment.Top
                    val topRowMeasurePolicy = RowKt.rowMeasurePolicy(end, top, current)
                    current.startReplaceableGroup(-1323940314)
                    val topRowKeyHash = current.compoundKeyHash
                    val topRowLocals = current.currentCompositionLocalScope()
                    val topRowContent = LayoutKt.modifierMaterializerOf(topRowModifier)
                    current.startReusableNode()
                    if (current.inserting) {
                        current.createNode(constructor)
                    } else {
                        current.useNode()
                    }
                    Updater.set_impl(current, topRowMeasurePolicy, setMeasurePolicy)
                    Updater.set_impl(current, topRowLocals, setCompositionLocals)
                    if (current.inserting || current.rememberedValue() != topRowKeyHash) {
                        `Anchor$$ExternalSyntheticOutline0`.m(topRowKeyHash, current, topRowKeyHash, setCompositeKeyHash)
                    }
                    `Anchor$$ExternalSyntheticOutline0`.m(0, topRowContent, SkippableUpdater(current), current, 2058660585)
                    val rowScope = RowScopeInstance.INSTANCE
                    val pagerStateImpl = pagerState as PagerStateImpl
                    val scrollPosition = pagerStateImpl.scrollPosition
                    // The skip action is visible while the int read from scrollPosition.b is below
                    // 3. Values 0, 1 and 2 show it and 3 hides it, with fade in and fade out
                    // transitions.
                    val showSkip = (scrollPosition.b as ParcelableSnapshotMutableIntState).intValue < 3
                    val fadeIn = EnterExitTransitionKt.`fadeIn$default`(null, 3)
                    val fadeOut = EnterExitTransitionKt.`fadeOut$default`(null, 3)
                    val onboardingViewModel = viewModel as OnboardingViewModel
                    val onSkipClick = onSkip as Function0<*>
                    CrossfadeKt.`AnimatedVisibility$1`(showSkip, null, fadeIn, fadeOut, null,
                        ThreadMap_jvmKt.composableLambda(current, -2024797915,
                            `ProfileScreenKt$HeroCard$1`(onboardingViewModel, 12, onSkipClick)), current, 1600518, 18)
                    // These four calls must balance, in reverse order, the starts made for the top
                    // row. end(false) closes the innermost group, end(true) the node begun by
                    // startReusableNode, and the last two the -1323940314 and 693286680 groups. A
                    // missing or reordered call leaves the groups unbalanced.
                    current.end(false)
                    current.end(true)
                    current.end(false)
                    current.end(false)

                    // Pager and progress indicator
                    val pagerModifier = SizeKt.fillMaxWidth(ColumnScopeInstance.`weight$default`(), 1.0f)
                    val pageContent = `ComposableSingletons$OnboardingFlowKt`.lambda_1
                    // The pager gets the weighted full-width modifier and is driven by
                    // pagerStateImpl. The skip row, the indicator and the buttons all read their
                    // int from that same state, so they follow the pager.
                    FileTypes.HorizontalPager_xYaah8o(0.0f, 0, 0, 384, null, null, null, pagerStateImpl, current, null,
                        pagerModifier, null, null, false, false)
                    // The indicator receives the same int from scrollPosition.b that the skip
                    // check uses.
                    EntryPoints.OnboardingProgressIndicator((scrollPosition.b as ParcelableSnapshotMutableIntState).intValue,
                        OffsetKt.`padding_VpY3zN4$default`(companion, 0.0f, spacing, 1), current, 432)

                    // Bottom row with back and next buttons
                    val bottomRowModifier = OffsetKt.`padding_qDBjuR0$default`(OffsetKt.`padding_VpY3zN4$default`(SizeKt.fillMaxWidth(companion,
                        1.0f), 24f, 0.0f, 2), 0.0f, 0.0f, 0.0f, 32f, 7)
                    val spacedBy = Arrangement.spacedBy_0680j_4(spacing)
                    current.startReplaceableGroup(693286680)
                    val bottomRowMeasurePolicy = RowKt.rowMeasurePolicy(spacedBy, top, current)
                    current.startReplaceableGroup(-1323940314)
                    val bottomRowKeyHash = current.compoundKeyHash
                    val bottomRowLocals = current.currentCompositionLocalScope()
                    val bottomRowContent = LayoutKt.modifierMaterializerOf(bottomRowModifier)
                    current.startReusableNode()
                    if (current.inserting) {
                        current.createNode(constructor)
                    } else {
                        current.useNode()
                    }
                    Updater.set_impl(current, bottomRowMeasurePolicy, setMeasurePolicy)
                    Updater.set_impl(current, bottomRowLocals, setCompositionLocals)
                    if (current.inserting || current.rememberedValue() != bottomRowKeyHash) {
                        `Anchor$$ExternalSyntheticOutline0`.m(bottomRowKeyHash, current, bottomRowKeyHash, setCompositeKeyHash)
                    }
                    `Anchor$$ExternalSyntheticOutline0`.m(0, bottomRowContent, SkippableUpdater(current), current, 2058660585)
                    val currentPage = scrollPosition.b as ParcelableSnapshotMutableIntState
                    // The back action shows only for values above 0, so at value 0 it is hidden.
                    val showBack = currentPage.intValue > 0
                    val backModifier = rowScope.weight(companion, 1.0f, true)
                    val coroutineScope = scope as ContextScope
                    CrossfadeKt.`AnimatedVisibility$1`(showBack, backModifier, null, null, null,
                        ThreadMap_jvmKt.composableLambda(current, -1889777252,
                            `ProfileScreenKt$HeroCard$1`(coroutineScope, 13, pagerStateImpl)), current, 1572870, 28)
                    // The conditional Spacer sits in its own replaceable group. Adding or removing
                    // it as the value crosses 0 therefore does not shift the slots of the calls
                    // after it.
                    current.startReplaceableGroup(-480470558)
                    // At value 0 a weight-1 Spacer fills the place of the hidden back action. The
                    // next button keeps half the row width, the same share it has beside the
                    // weight-1 back slot at later values.
                    if (currentPage.intValue == 0) {
                        OffsetKt.Spacer(current, rowScope.weight(companion, 1.0f, true))
                    }
                    current.end(false)
                    // One label is used when the value equals 3 and the other for every other
                    // value. 3 is also the value at which the next click finishes onboarding
                    // instead of scrolling.
                    val buttonText = if (currentPage.intValue == 3) "\u041d\u0430\u0447\u0430\u0442\u044c"
                        else "\u0414\u0430\u043b\u0435\u0435"
                    current.startReplaceableGroup(-480458971)
                    // The non-short-circuit or makes every changed and changedInstance call run on
                    // each composition. Each one reads and updates its own slot, so skipping some
                    // would misalign the slots that follow.
                    val pagerOrModelChanged = current.changed(pagerStateImpl) or current.changedInstance(onboardingViewModel)
                    val onNavigate = onNavigateToAuth as Function0<*>
                    val invalid = pagerOrModelChanged or current.changed(onNavigate) or current.changedInstance(coroutineScope)
                    var onNextClick = current.rememberedValue()
                    // The click handler is rebuilt when the pager state, view model, navigate
                    // callback or coroutine scope changed, or when nothing is remembered yet. It
                    // is then stored so later compositions reuse the same instance.
                    if (invalid || onNextClick === empty) {
                        // On the last page finish onboarding, otherwise go to the next page
                        val nextClick: Function0<Unit> = {
                            if ((pagerStateImpl.scrollPosition.b as ParcelableSnapshotMutableIntState).intValue == 3) {
                                EntryPoints.`_access$OnboardingFlow$completeOnboarding`(onboardingViewModel)
                                onNavigate.invoke()
                            } else {
                                // Because the scroll is a suspend call, it runs in the captured
                                // ContextScope. The click returns at once, and each further tap
                                // during the animation launches another scroll.
                                coroutineScope.launch { scrollToNextPage(pagerStateImpl) }
                            }
                        }
                        onNextClick = nextClick
                        current.updateRememberedValue(onNextClick)
                    }
                    val onNext = onNextClick as Function0<*>
                    current.end(false)
                    // The primary button takes weight 1 in the row. It receives the remembered
                    // onNext, so it gets the same lambda instance across compositions until the
                    // keys change.
                    PlayHealthButtonsKt.PlayHealthPrimaryButton(buttonText, onNext,
                        rowScope.weight(companion, 1.0f, true), null, null, false, false, null, current, 0, 248)
                    `Anchor$$ExternalSyntheticOutline0`.m(current, false, true, false, false)
                    `Anchor$$ExternalSyntheticOutline0`.m(current, false, true, false, false)
                    `Anchor$$ExternalSyntheticOutline0`.m(current, false, true, false, false)
                }
            }

            else -> {
                val current = p1 as ComposerImpl
                if ((p2 and 0b11) == 0b10 && current.skipping) {
                    current.skipToGroupEnd()
                } else {
                    val uiState = pagerState as MutableState<*>
                    // The menu is emitted only when the profile in uiState is non-null. With a
                    // null profile this branch emits nothing after the skip check.
                    if ((uiState.value as FriendProfileUiState).profile != null) {
                        // Box
                        current.startReplaceableGroup(733328855)
                        val boxMeasurePolicy = BoxKt.rememberBoxMeasurePolicy(Alignment.TopStart, false, current)
                        current.startReplaceableGroup(-1323940314)
                        val boxKeyHash = current.compoundKeyHash
                        val boxLocals = current.currentCompositionLocalScope()
                        val constructor = ComposeUiNode.Constructor
                        val boxContent = LayoutKt.modifierMaterializerOf(companion)
                        current.startReusableNode()
                        if (current.inserting) {
                            current.createNode(constructor)
                        } else {
                            current.useNode()
                        }
                        Updater.set_impl(current, boxMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater.set_impl(current, boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
                        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                        if (current.inserting || current.rememberedValue() != boxKeyHash) {
                            `Anchor$$ExternalSyntheticOutline0`.m(boxKeyHash, current, boxKeyHash, setCompositeKeyHash)
                        }
                        `Anchor$$ExternalSyntheticOutline0`.m(0, boxContent, SkippableUpdater(current), current, 2058660585)

                        // Menu button
                        current.startReplaceableGroup(1265986419)
                        // This value is remembered with no keys. It is built once, on first
                        // composition, from the menuExpanded state seen then, and reused
                        // afterwards.
                        var openMenu = current.rememberedValue()
                        val menuExpanded = viewModel as MutableState<*>
                        if (openMenu === empty) {
                            openMenu = `FeedContentKt$$ExternalSyntheticLambda0`(menuExpanded, 10)
                            current.updateRememberedValue(openMenu)
                        }
                        val onMenuClick = openMenu as Function0<*>
                        current.end(false)
                        // The icon button is disabled while the state's busy flag is true, and its
                        // content is the lambda_1 singleton.
                        CardKt.IconButton(onMenuClick, null, !(uiState.value as FriendProfileUiState).busy, null,
                            null, `ComposableSingletons$FriendProfileScreenKt`.lambda_1, current, 196614, 26)

                        // Dropdown menu
                        val expanded = menuExpanded.value as Boolean
                        current.startReplaceableGroup(1265994740)
                        var dismissMenu = current.rememberedValue()
                        // Like the open handler, the dismiss handler is created once and reused,
                        // and it captures the same menuExpanded state.
                        if (dismissMenu === empty) {
                            dismissMenu = `FeedContentKt$$ExternalSyntheticLambda0`(menuExpanded, 11)
                            current.updateRememberedValue(dismissMenu)
                        }
                        val onDismiss = dismissMenu as Function0<*>
                        current.end(false)
                        val scopeState = scope as MutableState<*>
                        val onSkipState = onSkip as MutableState<*>
                        val onNavigateToAuthState = onNavigateToAuth as MutableState<*>
                        // The menu's visibility follows the Boolean read from menuExpanded.
                        // Because that value is read during composition, a change to it recomposes
                        // this lambda.
                        CardKt.DropdownMenu_4kj__NE(expanded, onDismiss, null, 0L, null, null,
                            ThreadMap_jvmKt.composableLambda(current, 589331688,
                                `ProfileMetricsScreenKt$MetricCard$1`(menuExpanded, onSkipState, onNavigateToAuthState, scopeState, 3)), current,
                            1572912)
                        `Anchor$$ExternalSyntheticOutline0`.m(current, false, true, false, false)
                    }
                }
            }
        }
    }
}
