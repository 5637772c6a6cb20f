/*
 * Draws one of five pieces of composable UI, chosen by classId, from four untyped fields and the
 * composer passed in as p2. Each branch casts content, icon, title and subtitle to what it needs,
 * so the kind of value each field holds depends on classId. Branch 0 lays out a metric card body,
 * branches 1 and 2 build settings sections, and branch 3 emits three dropdown menu items. Every
 * other classId shows an animated block. p1 is never read, and branches 0, 3 and the fallback read
 * p3 as the changed-flags integer.
 */
package com.tordabex.name.screens

import androidx.compose.animation.CrossfadeKt
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.animation.core.AnimatableKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.`Anchor$$ExternalSyntheticOutline0`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight

import coil.compose.`SubcomposeAsyncImageKt$contentOf$1`
import coil.decode.DecodeUtils

import com.tordabex.name.screens.settings.`PlayHealthSettingsScreenKt$PlayHealthSettingsScreen$5$1$1$1$2$1`
import com.tordabex.name.screens.social.`ComposableSingletons$FriendProfileScreenKt`
import com.tordabex.name.screens.social.`FriendProfileScreenKt$FriendProfileScreen$2$1$1$3$$ExternalSyntheticLambda0`
import com.tordabex.name.screens.social.`FriendsScreenKt$PeriodChips$1$1$2`
import com.tordabex.name.screens.social.`SocialLabels$$ExternalSyntheticLambda0`

import kotlin.jvm.functions.Function3

/**
 * The classId passed in must match the kinds of value stored in the fields. Otherwise the casts in
 * invoke fail, and only casts to nullable types accept null.
 */
class MetricCardContent(
    val content: Any?, val icon: Any?, val title: Any?, val subtitle: Any?, val classId: Int) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * p2 must be a ComposerImpl. For branches 0, 3 and the fallback, p3 must be a Number.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (classId) {
            0 -> {
                val impl = p2 as ComposerImpl
                val changed = (p3 as Number).toInt()
                // The body is skipped only when bit 4 of the flags is set, bit 0 is clear and the
                // composer reports skipping. For example, changed = 16 masks to 16 and may skip,
                // while changed = 17 masks to 17 and always re-runs the body.
                if ((changed and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    // Card body: an icon badge beside title and subtitle, followed by the caller's content.
                    val companion = Modifier.Companion
                    val modifier = OffsetKt.padding_3ABfNKs(SizeKt.fillMaxWidth(companion, 1.0f), 20f)
                    // The outer column fills the width with 20 padding on every side. The same 12
                    // value spaces its children and later separates the badge from the text.
                    val spacing = 12f
                    val aligned = Arrangement.spacedBy_0680j_4(spacing)
                    // Three layouts nest here: an outer column holding a row, and the row holding
                    // a text column. Each opens its groups in this order, so the start calls must
                    // keep this sequence.
                    impl.startReplaceableGroup(-483455358)
                    val start = Alignment.Companion.Start
                    val columnPolicy = ColumnKt.columnMeasurePolicy(aligned, start, impl)
                    impl.startReplaceableGroup(-1323940314)
                    val keyHash = impl.compoundKeyHash
                    val localMap = impl.currentCompositionLocalScope()
                    val constructor = ComposeUiNode.Companion.Constructor
                    val columnContent = LayoutKt.modifierMaterializerOf(modifier)
                    impl.startReusableNode()
                    // A node is created only when composing for the first time. On recomposition
                    // the existing node is reused and only its policy, locals and key hash are
                    // updated.
                    if (impl.inserting) {
                        impl.createNode(constructor)
                    } else {
                        impl.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
                    Updater.set_impl(impl, columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
                    Updater.set_impl(impl, localMap, setLocals)
                    val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    // The key hash is written only for a new node or when the remembered hash
                    // differs, which avoids a redundant write on each recomposition.
                    if (impl.inserting || impl.rememberedValue() != keyHash) {
                        `Anchor$$ExternalSyntheticOutline0`.m(keyHash, impl, keyHash, setKeyHash)
                    }
                    `Anchor$$ExternalSyntheticOutline0`.m(0, columnContent, SkippableUpdater(impl), impl, 2058660585)
                    val columnScope = ColumnScopeInstance
                    val centerVertically = Alignment.Companion.CenterVertically
                    impl.startReplaceableGroup(693286680)
                    // The badge and the text block sit left to right and are centered vertically
                    // against each other.
                    val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, centerVertically, impl)
                    impl.startReplaceableGroup(-1323940314)
                    val rowKeyHash = impl.compoundKeyHash
                    val rowLocalMap = impl.currentCompositionLocalScope()
                    val rowContent = LayoutKt.modifierMaterializerOf(companion)
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(constructor)
                    } else {
                        impl.useNode()
                    }
                    Updater.set_impl(impl, rowPolicy, setMeasurePolicy)
                    Updater.set_impl(impl, rowLocalMap, setLocals)
                    if (impl.inserting || impl.rememberedValue() != rowKeyHash) {
                        `Anchor$$ExternalSyntheticOutline0`.m(rowKeyHash, impl, rowKeyHash, setKeyHash)
                    }
                    `Anchor$$ExternalSyntheticOutline0`.m(0, rowContent, SkippableUpdater(impl), impl, 2058660585)
                    val colorSchemeLocal = ColorSchemeKt.LocalColorScheme
                    // The badge fill is the theme's primary color at 10% alpha, so it follows the
                    // current color scheme.
                    val iconBackground = Color.`copy_wmQWz5c$default`(0.1f, (impl.consume(colorSchemeLocal) as ColorScheme).primary)
                    val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(16f)
                    // icon may be null and is passed unchanged into the badge's content lambda.
                    val vector = icon as ImageVector?
                    SurfaceKt.Surface_T9BRK9s(null, shape, iconBackground, 0L, 0.0f, 0.0f, null,
                        ThreadMap_jvmKt.composableLambda(impl, 878661262,
                            `FriendsScreenKt$PeriodChips$1$1$2`(1, vector)), impl, 12582912, 121)
                    // A spacer of the same 12 width keeps the badge and the text apart.
                    OffsetKt.Spacer(impl, SizeKt.width_3ABfNKs(companion, spacing))
                    impl.startReplaceableGroup(-483455358)
                    // The text column stacks the title over the subtitle with no extra gap.
                    val textPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, start, impl)
                    impl.startReplaceableGroup(-1323940314)
                    val textKeyHash = impl.compoundKeyHash
                    val textLocalMap = impl.currentCompositionLocalScope()
                    val textContent = LayoutKt.modifierMaterializerOf(companion)
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(constructor)
                    } else {
                        impl.useNode()
                    }
                    Updater.set_impl(impl, textPolicy, setMeasurePolicy)
                    Updater.set_impl(impl, textLocalMap, setLocals)
                    if (impl.inserting || impl.rememberedValue() != textKeyHash) {
                        `Anchor$$ExternalSyntheticOutline0`.m(textKeyHash, impl, textKeyHash, setKeyHash)
                    }
                    `Anchor$$ExternalSyntheticOutline0`.m(0, textContent, SkippableUpdater(impl), impl, 2058660585)
                    val typographyLocal = TypographyKt.LocalTypography
                    val titleMedium = (impl.consume(typographyLocal) as Typography).titleMedium
                    val weight = FontWeight.SemiBold
                    // The title uses titleMedium with SemiBold weight, which overrides the style's
                    // own weight.
                    TextKt.Text__4IGK_g(title as String?, null, 0L, 0L, null, weight, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, titleMedium, impl, 196608, 0, 65502)
                    val bodySmall = (impl.consume(typographyLocal) as Typography).bodySmall
                    val onSurfaceVariant = (impl.consume(colorSchemeLocal) as ColorScheme).onSurfaceVariant
                    // The subtitle uses bodySmall tinted with onSurfaceVariant.
                    TextKt.Text__4IGK_g(subtitle as String?, null, onSurfaceVariant, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, bodySmall, impl, 0, 0, 65530)
                    // The caller's content comes after these calls. It must be a
                    // ComposableLambdaImpl and is invoked with ColumnScopeInstance as its scope
                    // and changed flags 6.
                    `Anchor$$ExternalSyntheticOutline0`.m(impl, false, true, false, false)
                    `Anchor$$ExternalSyntheticOutline0`.m(impl, false, true, false, false)
                    (content as ComposableLambdaImpl).invoke(columnScope, impl, 6)
                    `Anchor$$ExternalSyntheticOutline0`.m(impl, false, true, false, false)
                }
            }
            // This branch builds a settings section with a fixed title string. title is the text,
            // and the other three fields are callbacks handed to the section's content lambda.
            1 -> {
                val impl = p2 as ComposerImpl
                val titleText = title as String?
                val subtitleAction = subtitle as Function0<*>?
                val contentAction = content as Function0<*>?
                val iconAction = icon as Function0<*>?
                DecodeUtils.SettingsSection("\u0410\u043a\u043a\u0430\u0443\u043d\u0442", false,
                    ThreadMap_jvmKt.composableLambda(impl, -1090192350,
                        `PlayHealthSettingsScreenKt$PlayHealthSettingsScreen$5$1$1$1$2$1`(contentAction, iconAction, titleText,
                            subtitleAction)), impl, 390, 2)
            }
            // This branch uses the same section shape with a different fixed title, but the
            // argument roles differ from branch 1. Here content is an Int and title is a callback,
            // although the same content lambda class is built.
            2 -> {
                val impl = p2 as ComposerImpl
                val titleAction = title as Function0<*>?
                val subtitleAction = subtitle as Function0<*>?
                val contentValue = content as Int?
                val iconAction = icon as Function0<*>?
                DecodeUtils.SettingsSection("\u041e \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0438",
                    false,
                    ThreadMap_jvmKt.composableLambda(impl, 2130898218,
                        `PlayHealthSettingsScreenKt$PlayHealthSettingsScreen$5$1$1$1$2$1`(contentValue, iconAction,
                            titleAction, subtitleAction)), impl, 390, 2)
            }
            // This branch emits three dropdown items with fixed labels. Each click handler
            // combines the shared menu state in content with its own target state, paired with
            // indices 0, 1 and 2: icon for the first item, title for the second and subtitle for
            // the third.
            3 -> {
                val impl = p2 as ComposerImpl
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    val firstItemText = `ComposableSingletons$FriendProfileScreenKt`.lambda_2
                    // Each handler sits in its own replaceable group with a distinct key, so the
                    // three remembered slots stay apart.
                    impl.startReplaceableGroup(391007273)
                    // A handler is built only while its slot still holds Empty, which happens on
                    // first composition. Later recompositions reuse it, so passing other state
                    // objects in these fields afterwards would not reach the handler.
                    var firstRemembered = impl.rememberedValue()
                    val empty = Composer.Companion.Empty
                    val menuState = content as MutableState<*>?
                    if (firstRemembered === empty) {
                        val targetState = icon as MutableState<*>?
                        firstRemembered = `FriendProfileScreenKt$FriendProfileScreen$2$1$1$3$$ExternalSyntheticLambda0`(menuState,
                            targetState, 0)
                        impl.updateRememberedValue(firstRemembered)
                    }
                    val onFirstClick = firstRemembered as Function0<*>?
                    impl.end(false)
                    // The default mask 508 is 0b111111100, so bits 2 to 8 are set. The seven
                    // parameters after the text and the click handler therefore take their
                    // defaults.
                    CardKt.DropdownMenuItem(firstItemText, onFirstClick, null, null, null, false, null, null, null, impl, 54,
                        508)
                    val secondItemText = `ComposableSingletons$FriendProfileScreenKt`.lambda_3
                    impl.startReplaceableGroup(391011400)
                    var secondRemembered = impl.rememberedValue()
                    if (secondRemembered === empty) {
                        val targetState = title as MutableState<*>?
                        secondRemembered = `FriendProfileScreenKt$FriendProfileScreen$2$1$1$3$$ExternalSyntheticLambda0`(menuState,
                            targetState, 1)
                        impl.updateRememberedValue(secondRemembered)
                    }
                    val onSecondClick = secondRemembered as Function0<*>?
                    impl.end(false)
                    CardKt.DropdownMenuItem(secondItemText, onSecondClick, null, null, null, false, null, null, null, impl,
                        54, 508)
                    val thirdItemText = `ComposableSingletons$FriendProfileScreenKt`.lambda_4
                    impl.startReplaceableGroup(391015689)
                    var thirdRemembered = impl.rememberedValue()
                    if (thirdRemembered === empty) {
                        val targetState = subtitle as MutableState<*>?
                        thirdRemembered = `FriendProfileScreenKt$FriendProfileScreen$2$1$1$3$$ExternalSyntheticLambda0`(menuState,
                            targetState, 2)
                        impl.updateRememberedValue(thirdRemembered)
                    }
                    val onThirdClick = thirdRemembered as Function0<*>?
                    impl.end(false)
                    CardKt.DropdownMenuItem(thirdItemText, onThirdClick, null, null, null, false, null, null, null, impl,
                        54, 508)
                }
            }
            else -> {
                // This fallback covers every classId other than 0 to 3 and shows a block whose
                // visibility follows a Boolean state.
                val impl = p2 as ComposerImpl
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    // content must be a MutableState holding a Boolean. Reading value here makes a
                    // change to it re-run this scope.
                    val visible = (content as MutableState<*>).value as Boolean
                    // The fade waits 200 ms and then lasts 300 ms. The slide also waits 200 ms but
                    // lasts 400 ms, so the fade ends at 500 ms and the whole entrance ends at 600
                    // ms.
                    val fade = EnterExitTransitionKt.`fadeIn$default`(AnimatableKt.`tween$default`(300,
                        200, null, 4), 2)
                    val slideSpec = AnimatableKt.`tween$default`(400, 200, null, 4)
                    impl.startReplaceableGroup(-1082971605)
                    var offsetRemembered = impl.rememberedValue()
                    // The initial-offset function is remembered once, so the slide receives the
                    // same instance on every recomposition.
                    if (offsetRemembered === Composer.Companion.Empty) {
                        offsetRemembered = `SocialLabels$$ExternalSyntheticLambda0`(15)
                        impl.updateRememberedValue(offsetRemembered)
                    }
                    val initialOffset = offsetRemembered as Function1<*, *>?
                    impl.end(false)
                    // plus merges the two transitions so the fade and the slide play together.
                    val enter = fade.plus(EnterExitTransitionKt.slideInVertically(slideSpec, initialOffset))
                    // icon supplies the item list, and title and subtitle supply the two callbacks
                    // passed to the animated content.
                    val items = icon as List<*>?
                    val titleAction = title as Function1<*, *>?
                    val subtitleAction = subtitle as Function1<*, *>?
                    CrossfadeKt.AnimatedVisibility(visible, null, enter, null, null,
                        ThreadMap_jvmKt.composableLambda(impl, -565749228,
                            `SubcomposeAsyncImageKt$contentOf$1`(items, titleAction, subtitleAction, 11)), impl, 196992,
                        26)
                }
            }
        }
    }
}
