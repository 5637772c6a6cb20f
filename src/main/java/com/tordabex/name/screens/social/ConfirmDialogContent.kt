/*
 * Renders one of seven small Compose pieces from a single Function2 object: a text button with
 * custom content, a central floating action button, a navigation icon button, a wizard back
 * button, a tinted icon, an error-coloured submit button, or a privacy toggle followed by a
 * document link. A constructor stores a branch number, a Boolean and two untyped values. invoke
 * copies them into locals and casts the untyped values to whatever the chosen branch expects.
 * Every branch first checks the skip bits of flags. Several branches then cache a click lambda in
 * the composer's remember slots before calling the target composable.
 */
package com.tordabex.name.screens.social

import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.navigation.NavHostController

import coil.util._FileSystems

import com.tordabex.name.navigation.`BottomNavigationKt$$ExternalSyntheticLambda3`
import com.tordabex.name.navigation.MainNavActions
import com.tordabex.name.rewards.`RewardOverlayHostKt$$ExternalSyntheticLambda6`
import com.tordabex.name.screens.`ComposableSingletons$ProfileMetricsScreenKt`
import com.tordabex.name.screens.home.`HomeComponentsKt$NotificationsBell$2$3`
import com.tordabex.name.screens.profilesetup.`ComposableSingletons$ProfileSetupWizardKt`
import com.tordabex.name.screens.profilesetup.ProfileSetupStep
import com.tordabex.name.screens.profilesetup.`ProfileSetupWizardKt$$ExternalSyntheticLambda2`
import com.tordabex.name.screens.profilesetup.`StepProfileKt$StepProfile$1`
import com.tordabex.name.screens.profilesetup.WizardFlow
import com.tordabex.name.screens.quests.`JourneyPathKt$$ExternalSyntheticLambda1`
import com.tordabex.name.screens.quests.`QuestCardV2Kt$$ExternalSyntheticLambda3`
import com.tordabex.name.screens.settings.`SettingsRouteKt$$ExternalSyntheticLambda1`
import com.tordabex.name.ui.navigation.PlayHealthBottomNavKt
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.viewmodels.SettingsViewModel

import dagger.hilt.EntryPoints

import kotlin.ResultKt

/** Composable content lambdas shared by several screens; classId selects which one runs. */
class ConfirmDialogContent : Function2<Composer, Int, Unit> {
    /**
     * Picks the branch in invoke: 0 to 5 each have their own body, and any other value falls
     * through to the privacy-toggle branch.
     */
    private var classId: Int = 0
    /**
     * Read by every branch, with a different effect in each. Branch 0 passes it into the button
     * content. It gates rendering in 1 and 2, disables the back button in 3 and picks the tint in
     * 4. It disables the submit button in 5 and is the toggle's checked value in the last branch.
     */
    private var destructive: Boolean = false
    /**
     * Holds a String (branches 0, 1, 4) or a MutableState (2, 3, 5 and the last branch). invoke
     * casts it without a check, so a value of the wrong type throws ClassCastException only when
     * that branch composes.
     */
    private var confirmLabel: Any? = null
    /**
     * Holds a Function0 (branches 0, 3), MainNavActions (1), NavHostController (2), ImageVector
     * (4), a Function1 (5) or SettingsViewModel (last branch). Like confirmLabel, it is cast
     * unchecked in invoke.
     */
    private var onConfirm: Any? = null

    /**
     * Fixes classId to 5, the only branch that expects a Function1 together with a MutableState
     * holding a String.
     */
    constructor(
        onConfirm: Function1<*, *>,
        destructive: Boolean,
        confirmLabel: MutableState<*>
    ) {
        this.classId = 5
        this.onConfirm = onConfirm
        this.destructive = destructive
        this.confirmLabel = confirmLabel
    }

    /**
     * When the third argument is statically a String (or null typed as String?), overload
     * resolution prefers this constructor, which treats the second argument as onConfirm. For
     * example, (4, icon, "Close", true) stores the icon in onConfirm and "Close" in confirmLabel.
     */
    constructor(classId: Int, onConfirm: Any?, confirmLabel: String?, destructive: Boolean) {
        this.classId = classId
        this.onConfirm = onConfirm
        this.confirmLabel = confirmLabel
        this.destructive = destructive
    }

    /**
     * Argument roles are swapped relative to the constructor above: the second argument becomes
     * confirmLabel and the third onConfirm. A caller whose third argument is not typed String
     * lands here.
     */
    constructor(classId: Int, confirmLabel: Any?, onConfirm: Any?, destructive: Boolean) {
        this.classId = classId
        this.destructive = destructive
        this.confirmLabel = confirmLabel
        this.onConfirm = onConfirm
    }

    /**
     * The Boolean comes first and classId last, so this overload is told apart from the others by
     * the position of its Boolean and Int.
     */
    constructor(destructive: Boolean, onConfirm: Any?, confirmLabel: MutableState<*>, classId: Int) {
        this.classId = classId
        this.destructive = destructive
        this.onConfirm = onConfirm
        this.confirmLabel = confirmLabel
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        // rememberedValue returns this sentinel for a slot that has never been written, so each
        // remember block below compares against it to build its lambda on first composition.
        val empty = Composer.Companion.Empty
        val destructive0 = this.destructive
        val confirmText = this.confirmLabel
        val onDismiss = this.onConfirm
        when (this.classId) {
            0 -> {
                val composer0 = composer as ComposerImpl
                // The body runs unless the low two bits of flags equal 2 and the composer reports
                // it may skip. For example, flags 2 with skipping true jumps to the group end,
                // while flags 3, or a composer that is not skipping, composes.
                if ((flags and 3) != 2 || !composer0.skipping) {
                    val text = confirmText as String
                    // Wraps the text and the flag in a keyed composable lambda, so the button's
                    // content can restart on its own without recomposing the button.
                    val content: ComposableLambdaImpl = ThreadMap_jvmKt.composableLambda(
                        composer0, 1613632371, `StepProfileKt$StepProfile$1`(text, destructive0)
                    )
                    // onDismiss is passed straight through as the click handler; nothing is
                    // remembered in this branch.
                    CardKt.TextButton(
                        onDismiss as Function0<Unit>,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        content,
                        composer0,
                        805306368,
                        510
                    )
                } else {
                    composer0.skipToGroupEnd()
                }
            }

            1 -> {
                val composer0 = composer as ComposerImpl
                if ((flags and 3) != 2 || !composer0.skipping) {
                    // When the flag is false this branch emits nothing, and no replaceable group
                    // is started.
                    if (destructive0) {
                        // The replaceable group brackets the remember block, so its slot sits at a
                        // stable position whichever path the enclosing code takes.
                        composer0.startReplaceableGroup(1855368196)
                        val changed = composer0.changed(confirmText as String)
                        val actions = (onDismiss as MainNavActions)
                        // Uses a non-short-circuit or, so both change checks always run. Each
                        // check consumes a slot, and skipping one would shift every later slot
                        // read.
                        val changedInstance = changed or composer0.changedInstance(actions)
                        var onClick = composer0.rememberedValue()
                        // The lambda is rebuilt only when the text or the actions instance
                        // changed, or the slot is empty. Otherwise the stored lambda is reused,
                        // giving the FAB the same onClick across recompositions.
                        if (changedInstance || onClick == empty) {
                            onClick =
                                `RewardOverlayHostKt$$ExternalSyntheticLambda6`(
                                    actions, 3, confirmText
                                )
                            composer0.updateRememberedValue(onClick)
                        }
                        composer0.end(false)
                        PlayHealthBottomNavKt.PlayHealthCentralFAB(0, composer0, null, onClick as Function0<Unit>)
                    }
                } else {
                    composer0.skipToGroupEnd()
                }
            }

            2 -> {
                val composer0 = composer as ComposerImpl
                if ((3 and flags) != 2 || !composer0.skipping) {
                    if (destructive0) {
                        // The button is enabled when that helper returns false for the Boolean
                        // state. For example, a returned true disables it.
                        val enabled =
                            !_FileSystems.`_access$ProfileMetricsScreen$lambda$17`(confirmText as MutableState<Boolean>)
                        val modifier = ResultKt.`pressAnimation$default`(Modifier.Companion)
                        composer0.startReplaceableGroup(306569713)
                        val controller = (onDismiss as NavHostController)
                        // Keyed only on the controller's identity, so a new NavHostController
                        // instance rebuilds the click lambda.
                        val changedInstance = composer0.changedInstance(controller)
                        var onClick = composer0.rememberedValue()
                        if (changedInstance || onClick == empty) {
                            onClick = `BottomNavigationKt$$ExternalSyntheticLambda3`(controller, 15)
                            composer0.updateRememberedValue(onClick)
                        }
                        composer0.end(false)
                        CardKt.IconButton(
                            onClick as Function0<Unit>, modifier, enabled, null, null,
                            `ComposableSingletons$ProfileMetricsScreenKt`.lambda_2, composer0, 196608, 24
                        )
                    }
                } else {
                    composer0.skipToGroupEnd()
                }
            }

            3 -> {
                val composer0 = composer as ComposerImpl
                if ((3 and flags) != 2 || !composer0.skipping) {
                    val state = (confirmText as MutableState<ProfileSetupStep>)
                    val step = state.`value`
                    // The previous step is looked up by the current step's ordinal minus one. For
                    // ordinal 0 the index is -1, getOrNull returns null and no back button is
                    // drawn. For ordinal 2 it is STEPS[1]. Only whether the result is null is
                    // used.
                    val previous = WizardFlow.STEPS.getOrNull(step.`ordinal` - 1)
                    if (previous != null) {
                        composer0.startReplaceableGroup(-998148044)
                        // All three change checks run with non-short-circuit or, for the same
                        // slot-alignment reason as in branch 1.
                        val stateChanged = composer0.changed(destructive0) or composer0.changed(state)
                        val onClick = (onDismiss as Function0<Unit>)
                        val processed = stateChanged or composer0.changed(onClick)
                        var backAction = composer0.rememberedValue()
                        if (processed || backAction == empty) {
                            backAction =
                                `ProfileSetupWizardKt$$ExternalSyntheticLambda2`(
                                    destructive0, onClick, state, 1
                                )
                            composer0.updateRememberedValue(backAction)
                        }
                        composer0.end(false)
                        // The back button is enabled only while the flag is false.
                        CardKt.IconButton(
                            backAction as Function0<Unit>, null, !destructive0,
                            null, null,
                            `ComposableSingletons$ProfileSetupWizardKt`.lambda_1, composer0, 196608, 26
                        )
                    }
                } else {
                    composer0.skipToGroupEnd()
                }
            }

            4 -> {
                val composer0 = composer as ComposerImpl
                if ((flags and 3) != 2 || !composer0.skipping) {
                    // true gives TextPrimary and false gives TextMuted; confirmLabel supplies the
                    // icon's content description.
                    val tint = if (destructive0) PlayHealthColors.TextPrimary else PlayHealthColors.TextMuted
                    val contentDescription = confirmText as String
                    IconKt.Icon_ww6aTOc(
                        onDismiss as ImageVector,
                        contentDescription,
                        null,
                        tint,
                        composer0,
                        0,
                        4
                    )
                } else {
                    composer0.skipToGroupEnd()
                }
            }

            5 -> {
                val composer0 = composer as ComposerImpl
                if ((3 and flags) != 2 || !composer0.skipping) {
                    composer0.startReplaceableGroup(786524290)
                    val onClick = (onDismiss as Function1<*, *>)
                    val changed = composer0.changed(onClick)
                    var onSubmit = composer0.rememberedValue()
                    val state: State<String> = confirmText as MutableState<String>
                    // Keyed only on onClick. The state object itself is handed to the lambda, not
                    // its current text, so typing into the state does not rebuild it.
                    if (changed || onSubmit == empty) {
                        onSubmit =
                            `QuestCardV2Kt$$ExternalSyntheticLambda3`(onClick, 7, state)
                        composer0.updateRememberedValue(onSubmit)
                    }
                    composer0.end(false)
                    // For example, "  " is blank, so the button is disabled; "ok" with the flag
                    // false enables it.
                    val enabled = !state.`value`.isBlank() && !destructive0
                    val contentPadding: PaddingValuesImpl = ButtonDefaults.ContentPadding
                    val error = PlayHealthColors.Error
                    // The colours come from PlayHealthColors.Error and a copy of it at 0.38 alpha.
                    // The content lambda receives the flag, so it can change what the button
                    // shows.
                    CardKt.TextButton(
                        onSubmit as Function0<Unit>,
                        null,
                        enabled,
                        null,
                        ButtonDefaults.textButtonColors_ro_MJ88(
                            0L, error, 0L, Color.`copy_wmQWz5c$default`(0.38f, error), composer0, 5
                        ),
                        null,
                        null,
                        null,
                        null,
                        ThreadMap_jvmKt.composableLambda(
                            composer0, 651112619, `HomeComponentsKt$NotificationsBell$2$3`(1, destructive0)
                        ),
                        composer0,
                        805306368,
                        490
                    )
                } else {
                    composer0.skipToGroupEnd()
                }
            }

            else -> {
                val composer0 = composer as ComposerImpl
                if ((3 and flags) != 2 || !composer0.skipping) {
                    composer0.startReplaceableGroup(-740480684)
                    val model = (onDismiss as SettingsViewModel)
                    val changedInstance = composer0.changedInstance(model)
                    var onToggle = composer0.rememberedValue()
                    // Rebuilt only when the SettingsViewModel instance changes.
                    if (changedInstance || onToggle == empty) {
                        onToggle = `SettingsRouteKt$$ExternalSyntheticLambda1`(model, 1)
                        composer0.updateRememberedValue(onToggle)
                    }
                    composer0.end(false)
                    // Draws a toggle with two fixed text strings, using the flag as its checked
                    // value and the remembered lambda as its change handler.
                    EntryPoints.PrivacyToggle(
                        "\u041f\u043e\u043c\u043e\u0433\u0430\u0442\u044c \u0443\u043b\u0443\u0447\u0448\u0430\u0442\u044c \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435",
                        "\u041e\u0442\u043f\u0440\u0430\u0432\u043b\u044f\u0442\u044c \u043e\u0431\u0435\u0437\u043b\u0438\u0447\u0435\u043d\u043d\u0443\u044e \u0441\u0442\u0430\u0442\u0438\u0441\u0442\u0438\u043a\u0443: \u043a\u0430\u043a\u0438\u0435 \u044d\u043a\u0440\u0430\u043d\u044b \u043e\u0442\u043a\u0440\u044b\u0432\u0430\u044e\u0442\u0441\u044f \u0438 \u043e\u0442\u0447\u0451\u0442\u044b \u043e \u0441\u0431\u043e\u044f\u0445. \u0414\u0430\u043d\u043d\u044b\u0435 \u0445\u0440\u0430\u043d\u044f\u0442\u0441\u044f \u043d\u0430 \u043d\u0430\u0448\u0438\u0445 \u0441\u0435\u0440\u0432\u0435\u0440\u0430\u0445 \u0438 \u043d\u0435 \u043f\u0435\u0440\u0435\u0434\u0430\u044e\u0442\u0441\u044f \u0442\u0440\u0435\u0442\u044c\u0438\u043c \u043b\u0438\u0446\u0430\u043c",
                        destructive0,
                        onToggle as Function1<*, *>,
                        composer0,
                        54
                    )
                    composer0.startReplaceableGroup(-740476036)
                    var onOpenDocument = composer0.rememberedValue()
                    // Has no key: the lambda is built only while the slot is empty. The
                    // MutableState captured at first composition therefore stays in use even if
                    // confirmLabel later holds a different one.
                    if (onOpenDocument == empty) {
                        onOpenDocument = `JourneyPathKt$$ExternalSyntheticLambda1`(confirmText as MutableState<*>, 23)
                        composer0.updateRememberedValue(onOpenDocument)
                    }
                    composer0.end(false)
                    // Draws a link with one fixed text string; the remembered lambda, which holds
                    // that MutableState, is its click handler.
                    EntryPoints.DocumentLink(
                        "\u0422\u0435\u043a\u0441\u0442 \u0441\u043e\u0433\u043b\u0430\u0441\u0438\u044f \u043d\u0430 \u0441\u0431\u043e\u0440 \u0430\u043d\u0430\u043b\u0438\u0442\u0438\u043a\u0438",
                        onOpenDocument as Function0<Unit>,
                        composer0,
                        54
                    )
                } else {
                    composer0.skipToGroupEnd()
                }
            }
        }
    }
}
