/*
 * Renders one of three composable bodies, picked by classId, whenever Compose calls invoke with a
 * composer and change flags. The three fields hold different types for each classId. For 0 they
 * are a FriendsNavigator, a FriendsViewModel and a MutableState of FriendsUiState. For 1 all three
 * are MutableStates. For the other ids they are a List, a String and a Function1. Body 0 emits a
 * privacy icon button and, depending on consent, an add-friend button whose action is a remembered
 * FriendsScreenCallback. Body 1 builds a column with two texts and a flow row of two text buttons.
 * The last body wraps content in BoxWithConstraints.
 */
package com.tordabex.name.screens.social;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.foundation.layout.FlowMeasurePolicy;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Anchor$$ExternalSyntheticOutline0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ThreadMap_jvmKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;

import coil.compose.SubcomposeAsyncImageKt$contentOf$1;

import com.tordabex.name.ui.theme.PlayHealthColors;
import com.tordabex.name.ui.theme.PlayHealthTextStyles;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KFunction;

public final class FriendsScreenContent implements Function2 {

    // Selects which composable body invoke() renders
    public final int classId;
    /**
     * Each field's runtime type depends on classId, and invoke casts it accordingly. A mismatched
     * construction fails with ClassCastException at composition time.
     */
    public final Object stateDelegate;
    public final Object navigator;
    public final Object viewModel;

    /**
     * Only classId 1 uses this constructor. state feeds the first button's action, state1 feeds
     * the second button's action, and state2 supplies the FriendsPrivacyUiState whose busy flag
     * disables the second button.
     */
    public FriendsScreenContent(MutableState state, MutableState state1, MutableState state2) {
        this.classId = 1;
        this.stateDelegate = state;
        this.navigator = state1;
        this.viewModel = state2;
    }

    /**
     * The argument order differs from the field layout: navigator, viewModel, stateDelegate, then
     * classId.
     */
    public FriendsScreenContent(Object navigator, Object viewModel, Object stateDelegate, int classId) {
        this.classId = classId;
        this.navigator = navigator;
        this.viewModel = viewModel;
        this.stateDelegate = stateDelegate;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.classId) {
            case 0: {
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // If the low two bits of changed equal 2 and the composer reports it may skip, the
                // whole body is skipped and the previous output stays. Bodies 1 and default use
                // the same check.
                if ((((Number) changed).intValue() & 3) == 2 && composerImpl.getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    // The privacy button is emitted whenever this body runs, using the navigator's
                    // openPrivacy action as its click handler.
                    CardKt.IconButton(((FriendsNavigator) navigator).openPrivacy, null, false, null, null, ComposableSingletons$FriendsScreenKt.lambda_1, composerImpl, 196608, 30);
                    // The comparison is against Boolean.FALSE, so a null consentGranted still
                    // shows the add-friend button. Only an explicit false hides it.
                    if (!Intrinsics.areEqual(((FriendsUiState) ((MutableState) stateDelegate).getValue()).consentGranted, Boolean.FALSE)) {
                        composerImpl.startReplaceableGroup(703432739);
                        FriendsViewModel friendsViewModel = (FriendsViewModel) viewModel;
                        // The callback is rebuilt only when the view-model instance changes or
                        // nothing is remembered yet. Recompositions with the same view model reuse
                        // one FriendsScreenCallback.
                        boolean changedInstance = composerImpl.changedInstance(friendsViewModel);
                        Object rememberedValue = composerImpl.rememberedValue();
                        if (changedInstance || rememberedValue == Composer.Companion.Empty) {
                            // classId 2 makes FriendsScreenCallback.invoke call openAddFriend on
                            // friendsViewModel. The name and signature strings go to the
                            // function-reference base class.
                            rememberedValue = new FriendsScreenCallback(0, friendsViewModel, FriendsViewModel.class, "openAddFriend", "openAddFriend()V", 0, 2);
                            composerImpl.updateRememberedValue(rememberedValue);
                        }
                        // This closes the replaceable group opened before the remember block.
                        // Starts and ends must stay paired, or the composer's group structure is
                        // corrupted.
                        composerImpl.end(false);
                        CardKt.IconButton((Function0) ((KFunction) rememberedValue), null, false, null, null, ComposableSingletons$FriendsScreenKt.lambda_2, composerImpl, 196608, 30);
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if ((((Number) changed).intValue() & 3) == 2 && composerImpl.getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    // Column children are spaced 6 dp apart and aligned to the start edge.
                    Arrangement.SpacedAligned columnSpacing = Arrangement.spacedBy_0680j_4(6);
                    composerImpl.startReplaceableGroup(-483455358);
                    Modifier.Companion companion = Modifier.Companion.$$INSTANCE;
                    MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(columnSpacing, Alignment.Companion.Start, composerImpl);
                    composerImpl.startReplaceableGroup(-1323940314);
                    int keyHash = composerImpl.compoundKeyHash;
                    PersistentCompositionLocalMap currentCompositionLocalScope = composerImpl.currentCompositionLocalScope();
                    Function0 constructor = ComposeUiNode.Companion.Constructor;
                    ComposableLambdaImpl modifierMaterializer = LayoutKt.modifierMaterializerOf(companion);
                    composerImpl.startReusableNode();
                    // On first composition inserting is true, so a new layout node is created.
                    // Later passes reuse the node already in the slot table.
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor);
                    } else {
                        composerImpl.useNode();
                    }
                    Function2 setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy;
                    Updater.set_impl(composerImpl, columnMeasurePolicy, setMeasurePolicy);
                    Function2 setCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals;
                    Updater.set_impl(composerImpl, currentCompositionLocalScope, setCompositionLocals);
                    Function2 setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash;
                    // The key hash is written to the node only on insertion or when the remembered
                    // hash differs from the current one. Unchanged passes make no update.
                    if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.rememberedValue(), Integer.valueOf(keyHash))) {
                        Anchor$$ExternalSyntheticOutline0.m(keyHash, composerImpl, keyHash, setKeyHash);
                    }
                    Anchor$$ExternalSyntheticOutline0.m(0, modifierMaterializer, new SkippableUpdater(composerImpl), composerImpl, 2058660585);
                    TextStyle textStyle = PlayHealthTextStyles.BodyBold;
                    // The heading uses the bold body style in the primary text color. The
                    // explanation below uses the small style in the secondary color.
                    TextKt.Text__4IGK_g("Согласие на показ профиля друзьям дано", null, PlayHealthColors.TextPrimary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composerImpl, 6, 0, 65530);
                    TextStyle smallStyle = PlayHealthTextStyles.BodySmall;
                    TextKt.Text__4IGK_g("Друзья видят ник, класс, уровень, опыт, характеристики, косметику, достижения и события в ленте. Тренировки, параметры тела, почту и энергию не видит никто.", null, PlayHealthColors.TextSecondary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, smallStyle, composerImpl, 6, 0, 65530);
                    // The two buttons sit in a flow row with 12 dp between them. They move to a
                    // new line when the width cannot hold both.
                    Arrangement.SpacedAligned rowSpacing = Arrangement.spacedBy_0680j_4(12);
                    composerImpl.startReplaceableGroup(1098475987);
                    FlowMeasurePolicy rowMeasurementHelper = FlowLayoutKt.rowMeasurementHelper(rowSpacing, Arrangement.Top, composerImpl);
                    composerImpl.startReplaceableGroup(-1323940314);
                    int rowKeyHash = composerImpl.compoundKeyHash;
                    PersistentCompositionLocalMap rowCompositionLocalScope = composerImpl.currentCompositionLocalScope();
                    ComposableLambdaImpl rowModifierMaterializer = LayoutKt.modifierMaterializerOf(companion);
                    composerImpl.startReusableNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor);
                    } else {
                        composerImpl.useNode();
                    }
                    Updater.set_impl(composerImpl, rowMeasurementHelper, setMeasurePolicy);
                    Updater.set_impl(composerImpl, rowCompositionLocalScope, setCompositionLocals);
                    if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.rememberedValue(), Integer.valueOf(rowKeyHash))) {
                        Anchor$$ExternalSyntheticOutline0.m(rowKeyHash, composerImpl, rowKeyHash, setKeyHash);
                    }
                    Anchor$$ExternalSyntheticOutline0.m(0, rowModifierMaterializer, new SkippableUpdater(composerImpl), composerImpl, 2058660585);
                    composerImpl.startReplaceableGroup(1079523077);
                    Object rememberedValue2 = composerImpl.rememberedValue();
                    Object empty = Composer.Companion.Empty;
                    // Both button actions are remembered without keys. They are built only when
                    // the slot is Empty, so a later FriendsScreenContent with different
                    // MutableStates keeps the first actions at this position.
                    if (rememberedValue2 == empty) {
                        rememberedValue2 = new FeedContentKt$$ExternalSyntheticLambda0((MutableState) stateDelegate, 15);
                        composerImpl.updateRememberedValue(rememberedValue2);
                    }
                    Function0 firstAction = (Function0) rememberedValue2;
                    composerImpl.end(false);
                    PaddingValuesImpl linkPadding = SocialComponentsKt.InlineLinkPadding;
                    CardKt.TextButton(firstAction, null, false, null, null, null, null, linkPadding, null, ComposableSingletons$FriendsPrivacyScreenKt.lambda_1, composerImpl, 817889286, 382);
                    composerImpl.startReplaceableGroup(1079530920);
                    Object rememberedValue3 = composerImpl.rememberedValue();
                    if (rememberedValue3 == empty) {
                        rememberedValue3 = new FeedContentKt$$ExternalSyntheticLambda0((MutableState) navigator, 16);
                        composerImpl.updateRememberedValue(rememberedValue3);
                    }
                    Function0 secondAction = (Function0) rememberedValue3;
                    composerImpl.end(false);
                    // The second button is disabled while the privacy state reports busy. The
                    // first button's enabled argument does not depend on any state here.
                    CardKt.TextButton(secondAction, null, !((FriendsPrivacyUiState) ((MutableState) viewModel).getValue()).busy, null, null, null, null, linkPadding, null, ComposableSingletons$FriendsPrivacyScreenKt.lambda_2, composerImpl, 817889286, 378);
                    Anchor$$ExternalSyntheticOutline0.m(composerImpl, false, true, false, false);
                    Anchor$$ExternalSyntheticOutline0.m(composerImpl, false, true, false, false);
                }
                return Unit.INSTANCE;
            }
            default: {
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if ((((Number) changed).intValue() & 3) == 2 && composerImpl.getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    // Here navigator, viewModel and stateDelegate must hold a List, a String and a
                    // Function1, or the casts throw. They are handed to the content lambda inside
                    // BoxWithConstraints, which gives that lambda the incoming layout constraints.
                    OffsetKt.BoxWithConstraints(null, null, false, ThreadMap_jvmKt.composableLambda(composerImpl, -1720207076, new SubcomposeAsyncImageKt$contentOf$1((List) navigator, (String) viewModel, (Function1) stateDelegate, 13)), composerImpl, 3072, 7);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
