/*
 * Builds several Jetpack Compose UI bodies, picking one by classId each time the framework invokes
 * this object with a scope, a composer and a change bitmask. Branch 0 draws an exposed dropdown: a
 * text field shows the chosen ActivityType, and a menu opens from expandedDelegate and takes its
 * items from a second instance built with classId 1. Branch 1 turns every ActivityType into a menu
 * item whose click callback captures that type and all three shared states. Branches 2 and 3 use
 * the same three state slots for avatar class, gender and style, and the last branch shows
 * animated content gated by a Boolean in the first slot.
 */
package com.tordabex.name.screens

import androidx.compose.animation.AnimatedContentKt
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.material3.CardKt
import androidx.compose.material3.`ExposedDropdownMenu_androidKt$ExposedDropdownMenuBox$scope$1$1`
import androidx.compose.material3.OutlinedTextFieldKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.work.`NetworkType$EnumUnboxingLocalUtility`

import com.tordabex.name.data.ActivityType
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.AvatarGender
import com.tordabex.name.data.AvatarStyle
import com.tordabex.name.navigation.`BottomNavigationKt$MainAppWithBottomNav$1$1`
import com.tordabex.name.screens.onboarding.`OnboardingFlowKt$OnboardingFlow$1$$ExternalSyntheticLambda0`
import com.tordabex.name.screens.settings.`AboutScreenKt$$ExternalSyntheticLambda0`
import com.tordabex.name.screens.settings.`PlayHealthSettingsScreenKt$PlayHealthSettingsScreen$4$1$1$5$$ExternalSyntheticLambda0`

import kotlin.ExceptionsKt
import kotlin.UnsignedKt
import kotlin.collections.SetsKt

// One class serves several composable lambdas; classId selects which body runs.
class AddActivityScreenContent(
    val selectedActivityTypeDelegate: MutableState<*>,
    val expandedDelegate: MutableState<*>,
    val durationDelegate: MutableState<*>,
    val classId: Int
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Each branch casts p1 to the scope its caller supplies, p2 to the composer and p3 to the Int
     * change flags, so a classId paired with the wrong caller fails with ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (classId) {
            0 -> {
                val scope = p1 as `ExposedDropdownMenu_androidKt$ExposedDropdownMenuBox$scope$1$1`
                val composer = p2 as ComposerImpl
                val changed = (p3 as Number).toInt()
                // Bits 1–2 of changed (mask 6) describe the scope; when the caller left them 0,
                // the composer is asked (changedInstance if bit 3, value 8, is set, changed
                // otherwise) and the answer is stored as 4 for changed or 2 for unchanged.
                val i = if ((changed and 6) == 0) {
                    changed or (if (if ((changed and 8) == 0) composer.changed(scope) else composer.changedInstance(scope)) 4 else 2)
                } else {
                    changed
                }
                // Skips only when the force bit is clear and the scope was judged unchanged, e.g.
                // changed = 18 keeps i = 18 and 18 and 0x13 = 18, so a skipping composer jumps
                // past the body; i = 20 gives 16 and redraws.
                if ((i and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The field shows the selected type's displayName and stays blank while no
                    // type is selected.
                    val activityType = selectedActivityTypeDelegate.value as ActivityType?
                    val text: String = activityType?.displayName ?: ""
                    val menuAnchor: Modifier = UnsignedKt.`focusGlow_Son0l_k$default`(
                        scope.menuAnchor().fillMaxWidth(1.0f)
                    )
                    // The fixed group key keeps the remembered slot aligned with this call site
                    // across recompositions, so the callback below is created once and then
                    // reused.
                    composer.startReplaceableGroup(1213904718)
                    var rememberedValue = composer.rememberedValue()
                    if (rememberedValue == Composer.Empty) {
                        rememberedValue = `DailyProgressScreenKt$$ExternalSyntheticLambda2`(1)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    val function1 = rememberedValue as Function1<*, *>
                    composer.endReplaceableGroup()
                    OutlinedTextFieldKt.OutlinedTextField(
                        text,
                        function1,
                        menuAnchor,
                        false,
                        true,
                        null,
                        `ComposableSingletons$AddActivityScreenKt`.lambda_1,
                        null,
                        `ComposableSingletons$AddActivityScreenKt`.lambda_2,
                        composableLambda(
                            composer = composer,
                            key = -504286095,
                            tracked = true,
                            block = `AddActivityScreenKt$AddActivityScreen$3$1$3$2`(expandedDelegate, 0)
                        ),
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        false,
                        0,
                        0,
                        null,
                        null,
                        null,
                        composer,
                        907567152,
                        0,
                        0,
                        8387752
                    )
                    // Reading the state during composition makes a change to expandedDelegate
                    // recompose this body, which opens or closes the menu.
                    val value = expandedDelegate.value as Boolean
                    composer.startReplaceableGroup(1213931872)
                    var rememberedValue2 = composer.rememberedValue()
                    if (rememberedValue2 == Composer.Empty) {
                        // The callback is built once from expandedDelegate and handed to the menu;
                        // it is never rebuilt because the delegate object itself does not change.
                        rememberedValue2 = `AboutScreenKt$$ExternalSyntheticLambda0`(expandedDelegate, 5)
                        composer.updateRememberedValue(rememberedValue2)
                    }
                    val function0 = rememberedValue2 as Function0<*>
                    composer.endReplaceableGroup()
                    // The last flag argument moves the scope's state bits (bits 1–3 of i) to bits
                    // 16–18, e.g. i = 4 gives 4 shl 15 = 0x20000, so the flags become 0x26030.
                    scope.ExposedDropdownMenu(
                        value,
                        function0,
                        null,
                        null,
                        composableLambda(
                            composer = composer,
                            key = 1147448151,
                            tracked = true,
                            block = AddActivityScreenContent(
                                selectedActivityTypeDelegate = selectedActivityTypeDelegate,
                                expandedDelegate = expandedDelegate,
                                durationDelegate = durationDelegate,
                                classId = 1
                            )
                        ),
                        composer,
                        0x6030 or (i shl 15 and 0x70000)
                    )
                }
                return Unit
            }

            1 -> {
                val column = p1 as ColumnScopeInstance
                val composer = p2 as ComposerImpl
                val changed = (p3 as Number).toInt()
                // Only the force bit and bit 4 are checked here, e.g. changed = 16 on a skipping
                // composer skips, while 17 forces a redraw.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // values() returns the constants in declaration order, so the menu lists them
                    // in that order.
                    val values = ActivityType.values()
                    for (type in values) {
                        val content = composableLambda(
                            composer = composer,
                            key = 408830063,
                            tracked = true,
                            block = `BottomNavigationKt$MainAppWithBottomNav$1$1`(type, 1)
                        )
                        // Every loop pass opens a group with the same key, so remembered slots are
                        // matched by position in the loop.
                        composer.startReplaceableGroup(1816583542)
                        val changedType = composer.changed(type)
                        var rememberedValue3 = composer.rememberedValue()
                        // The click callback is rebuilt when composer.changed reports a new type
                        // at this position or no value is stored yet; otherwise the stored one is
                        // reused.
                        if (changedType || rememberedValue3 == Composer.Empty) {
                            rememberedValue3 = `OnboardingFlowKt$OnboardingFlow$1$$ExternalSyntheticLambda0`(
                                type,
                                selectedActivityTypeDelegate,
                                expandedDelegate,
                                durationDelegate,
                                1
                            )
                            composer.updateRememberedValue(rememberedValue3)
                        }
                        val function0 = rememberedValue3 as Function0<*>
                        composer.endReplaceableGroup()
                        CardKt.DropdownMenuItem(
                            content,
                            function0,
                            null,
                            null,
                            null,
                            false,
                            null,
                            null,
                            null,
                            composer,
                            6
                        )
                    }
                }
                return Unit
            }

            // This branch reads the three state slots as AvatarClass, AvatarGender and
            // AvatarStyle, so they must hold those types or null when classId is 2.
            2 -> {
                val scope = p1 as AnimatedVisibilityScope
                val composer = p2 as ComposerImpl
                (p3 as Number).toInt()
                // No skip check is made here; the change flags are read and dropped, and the
                // preview is redrawn every time this body runs.
                val avatarClass = selectedActivityTypeDelegate.value as AvatarClass?
                val avatarGender = expandedDelegate.value as AvatarGender?
                val avatarStyle = durationDelegate.value as AvatarStyle?
                ExceptionsKt.AvatarPreview(avatarClass, avatarGender, avatarStyle, composer, 0)
                return Unit
            }

            3 -> {
                val scope = p1 as AnimatedVisibilityScope
                val composer = p2 as ComposerImpl
                (p3 as Number).toInt()
                // The title string and a content lambda built from the three states are passed to
                // EditSection, so edits inside that section act on the same state slots.
                val text = "Личные данные"
                val content = composableLambda(
                    composer = composer,
                    key = 1216805069,
                    tracked = true,
                    block = `AvatarSelectionScreenKt$AvatarSelectionScreen$2$2`(
                        selectedActivityTypeDelegate,
                        expandedDelegate,
                        durationDelegate
                    )
                )
                SetsKt.EditSection(text, content, composer, 54)
                return Unit
            }

            else -> {
                // Any classId other than 0–3 lands here, and p1 must then be a LazyItemScopeImpl.
                val scope = p1 as LazyItemScopeImpl
                val composer = p2 as ComposerImpl
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The first state slot holds a Boolean here, and it alone decides whether the
                    // content below is shown.
                    val value = selectedActivityTypeDelegate.value as Boolean
                    // With a 300 ms delay and 300 ms duration, the fade runs from 300 to 600 ms
                    // after the flag turns true.
                    val fadeIn: EnterTransition = fadeIn(
                        animationSpec = tween(
                            durationMillis = 300,
                            delayMillis = 300
                        )
                    )
                    // The offset animation also waits 300 ms but lasts 400 ms, so it ends at 700
                    // ms, 100 ms after the fade.
                    val spec = tween<IntOffset>(
                        durationMillis = 400,
                        delayMillis = 300
                    )
                    composer.startReplaceableGroup(928774755)
                    var rememberedValue = composer.rememberedValue()
                    // The offset function is remembered once with argument 0 and reused by every
                    // later recomposition.
                    if (rememberedValue == Composer.Empty) {
                        rememberedValue = `PlayHealthSettingsScreenKt$PlayHealthSettingsScreen$4$1$1$5$$ExternalSyntheticLambda0`(0)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    // Closes the group opened above and combines the fade with the remembered transition.
                    val enter = `NetworkType$EnumUnboxingLocalUtility`.m(
                        composer,
                        false,
                        spec,
                        rememberedValue as Function1<*, *>,
                        fadeIn
                    )
                    // Only an enter transition is supplied; the shown content is a tracked lambda
                    // built from the second and third state slots.
                    AnimatedContentKt.AnimatedVisibility(
                        value,
                        null,
                        enter,
                        null,
                        null,
                        composableLambda(
                            composer = composer,
                            key = -1395961951,
                            tracked = true,
                            block = `ProfileMetricsScreenKt$ProfileMetricsScreen$3$1$1`(
                                7,
                                expandedDelegate,
                                durationDelegate
                            )
                        ),
                        composer,
                        196992,
                        26
                    )
                }
                return Unit
            }
        }
    }
}
