/*
 * Renders one of six Compose fragments, chosen by classId, when called with a composer and a
 * changed-flags number: a button coloured with the theme's error colours, an age field plus a sex
 * field with a dropdown, weight and height fields, three settings rows, a leaderboard text button,
 * or a small 16 dp icon. The three properties are untyped, and each branch casts them to what it
 * needs, such as callbacks, MutableState holders, an Avatar, a LeaderboardEntry or a SyncStatus.
 * So a classId paired with the wrong values fails at a cast. Each branch first checks whether it
 * may skip. It then keeps its event lambdas in the composer's remembered slots, so they are built
 * once and rebuilt only when their captured inputs change. The two secondary constructors reorder
 * their arguments and fix classId at 2 or 1.
 */
package com.tordabex.name.screens

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.`Anchor$$ExternalSyntheticOutline0`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.DpKt
import androidx.core.app.NavUtils
import androidx.core.os.BundleCompat
import androidx.work.`NetworkType$EnumUnboxingLocalUtility`
import com.tordabex.name.data.Avatar
import com.tordabex.name.data.LeaderboardEntry
import com.tordabex.name.data.ProfileSex
import com.tordabex.name.domain.model.SyncStatus
import com.tordabex.name.screens.profilesetup.`StepClassKt$$ExternalSyntheticLambda1`
import com.tordabex.name.screens.profilesetup.`StepProfileKt$$ExternalSyntheticLambda1`
import com.tordabex.name.screens.settings.`AboutScreenKt$$ExternalSyntheticLambda0`
import com.tordabex.name.screens.social.`ComposableSingletons$PlayHealthLeaderboardScreenKt`
import com.tordabex.name.ui.theme.PlayHealthColors
import kotlin.ResultKt
import kotlin.UnsignedKt
import kotlin.collections.SetsKt
import kotlin.math.MathKt
import okhttp3.Headers

// One class backs several composable slots; classId selects which one is rendered.
class AvatarSelectionScreenSlots(
    val onAvatarSelected: Any?,
    val previewAvatar: Any?,
    val showSaveConfirmationDelegate: Any?,
    val classId: Int,
) : Function2<Any?, Any?, Unit> {
    /**
     * Maps (s, state, state2) to onAvatarSelected = s, previewAvatar = state2,
     * showSaveConfirmationDelegate = state, with classId 2. So in branch 2, state holds the weight
     * text, state2 holds the height text, and s is passed as a later argument of the weight field.
     */
    constructor(s: String?, state: MutableState<*>, state2: MutableState<*>) : this(
        s,
        state2,
        state,
        2
    )
    /**
     * Maps (state, state2, state3) to onAvatarSelected = state2, previewAvatar = state3,
     * showSaveConfirmationDelegate = state, with classId 1. So in branch 1, state is the age text,
     * state2 is the ProfileSex holder and state3 is the dropdown's expanded flag.
     */
    constructor(state: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>) : this(
        state2,
        state3,
        state,
        1
    )

    /**
     * arg1 must be the ComposerImpl and arg2 a Number holding the changed flags; every branch
     * casts both before doing any work.
     */
    override operator fun invoke(arg1: Any?, arg2: Any?) {
        val companion = Modifier.Companion
        // Sentinel that rememberedValue returns for a slot that has never been written; each
        // remember block below compares against it by identity.
        val empty = Composer.Companion.Empty
        when (classId) {
            0 -> {
                val composer = arg1 as ComposerImpl
                // When the low two bits of the flags equal 2 and the composer reports it may skip,
                // the whole body is skipped and the earlier output stays in place. Any other flag
                // value forces the body to run.
                if (((arg2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceableGroup(-1170954252)
                    // In this branch onAvatarSelected is a nullable one-argument callback and
                    // previewAvatar a nullable Avatar; both become keys of the remembered click
                    // lambda.
                    val onSelected = onAvatarSelected as Function1<*, *>?
                    val selectedChanged = composer.changed(onSelected)
                    // The non-short-circuit `or` below makes both changed() calls run on every
                    // pass, so each records its current value in the slot table; skipping the
                    // second would leave its stored key stale.
                    val avatar = previewAvatar as Avatar?
                    val invalid = selectedChanged or composer.changed(avatar)
                    var onConfirm = composer.rememberedValue()
                    // The lambda is rebuilt when either key changed or the slot is still empty;
                    // otherwise the cached instance is reused, so the Button keeps receiving the
                    // same object across recompositions.
                    if (invalid || onConfirm === empty) {
                        // Captures the callback, the avatar and the showSaveConfirmationDelegate
                        // state (cast to a nullable MutableState) so that the click can use all
                        // three.
                        onConfirm = `StepProfileKt$$ExternalSyntheticLambda1`(
                            onSelected,
                            avatar,
                            showSaveConfirmationDelegate as MutableState<*>?,
                            1
                        )
                        composer.updateRememberedValue(onConfirm)
                    }
                    // Closes the replaceable group opened for the remember block; each start in
                    // this class is matched by an end before the next sibling call.
                    composer.end(false)
                    val modifier0 = UnsignedKt.`pressAnimation$default`(companion)
                    val contentPadding = ButtonDefaults.ContentPadding
                    val colorScheme = ColorSchemeKt.LocalColorScheme
                    // Container and content colours come from the theme's error and onError, read
                    // by consuming LocalColorScheme through the composer, so they follow the
                    // active colour scheme.
                    CardKt.Button(
                        onConfirm as Function0<*>,
                        modifier0,
                        false,
                        null,
                        ButtonDefaults.buttonColors_ro_MJ88(
                            (composer.consume(colorScheme) as ColorScheme).error,
                            (composer.consume(colorScheme) as ColorScheme).onError,
                            0L,
                            0L,
                            composer,
                            12
                        ),
                        null,
                        null,
                        null,
                        null,
                        `ComposableSingletons$AvatarSelectionScreenKt`.lambda_6,
                        composer,
                        805306368,
                        492
                    )
                }
            }
            // Branch used by the three-MutableState constructor: an age field, then a Box holding
            // the sex field and its dropdown menu.
            1 -> {
                val composer = arg1 as ComposerImpl
                if (((arg2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val cake = NavUtils.getCake()
                    val ageState = showSaveConfirmationDelegate as MutableState<*>
                    // Reading the state value during composition subscribes this scope, so typing
                    // into the field recomposes it.
                    val age = ageState.value as String?
                    composer.startReplaceableGroup(1651138878)
                    var onAgeChange = composer.rememberedValue()
                    // Remembered only when the slot is empty, with no keys, so the change lambda
                    // stays bound to the first ageState seen at this position.
                    if (onAgeChange === empty) {
                        onAgeChange = `AddActivityScreenKt$$ExternalSyntheticLambda0`(ageState, 20)
                        composer.updateRememberedValue(onAgeChange)
                    }
                    composer.end(false)
                    SetsKt.EditTextField_lnmUPtQ(
                        cake,
                        "Возраст",
                        age,
                        onAgeChange as Function1<*, *>,
                        false,
                        3,
                        "лет",
                        null,
                        null,
                        composer,
                        1772592,
                        400
                    )
                    // The block from here to the end of the branch builds a Box layout: a TopStart
                    // measure policy, a reused or newly created layout node, and a materialized
                    // Modifier.
                    composer.startReplaceableGroup(733328855)
                    val measurePolicy = BoxKt.rememberBoxMeasurePolicy(
                        Alignment.Companion.TopStart,
                        false,
                        composer
                    )
                    composer.startReplaceableGroup(-1323940314)
                    val compoundKeyHash = composer.compoundKeyHash
                    val currentCompositionLocalScope = composer.currentCompositionLocalScope()
                    val constructor = ComposeUiNode.Companion.Constructor
                    val materializer = LayoutKt.modifierMaterializerOf(companion)
                    composer.startReusableNode()
                    // On first composition a new node is created with the ComposeUiNode
                    // constructor. On later passes the existing node is reused instead.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // Each Updater.set_impl writes its value into the current node; the measure
                    // policy and composition locals are set on every pass.
                    Updater.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(
                        composer,
                        currentCompositionLocalScope,
                        ComposeUiNode.Companion.SetResolvedCompositionLocals
                    )
                    val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    // The key-hash step runs only when inserting or when the stored value differs
                    // from the current compoundKeyHash, so an unchanged node is not rewritten.
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        `Anchor$$ExternalSyntheticOutline0`.m(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                    }
                    // Applies the Box's Modifier to the node; here it is the bare Modifier
                    // companion, so no extra modifiers are added.
                    materializer.invoke(SkippableUpdater(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    val wc = BundleCompat.getWc()
                    val sexState = onAvatarSelected as MutableState<*>
                    // The field shows the current ProfileSex's displayName rather than editable
                    // text; a null value fails at this cast.
                    val sexName = (sexState.value as ProfileSex).displayName
                    composer.startReplaceableGroup(1428410529)
                    var onSexChange = composer.rememberedValue()
                    // Change callback remembered once with no keys, as the selection happens
                    // through the dropdown below rather than by typing.
                    if (onSexChange === empty) {
                        onSexChange = `StepClassKt$$ExternalSyntheticLambda1`(24)
                        composer.updateRememberedValue(onSexChange)
                    }
                    // The result is compared with Composer.Empty, like the other remembered
                    // values, and is replaced and stored only when they are equal.
                    var onSexClick = `Anchor$$ExternalSyntheticOutline0`.m(1428413624, composer, false)
                    val expandedState = previewAvatar as MutableState<*>
                    // The click lambda captures expandedState, so tapping the field acts on the
                    // same flag that the DropdownMenu reads below.
                    if (onSexClick === empty) {
                        onSexClick = `AboutScreenKt$$ExternalSyntheticLambda0`(expandedState, 22)
                        composer.updateRememberedValue(onSexClick)
                    }
                    composer.end(false)
                    SetsKt.EditTextField_lnmUPtQ(
                        wc,
                        "Пол",
                        sexName,
                        onSexChange as Function1<*, *>,
                        false,
                        0,
                        null,
                        onSexClick as Function0<*>,
                        null,
                        composer,
                        12610608,
                        352
                    )
                    // Read during composition so the menu recomposes whenever the flag flips.
                    val expanded = expandedState.value as Boolean
                    composer.startReplaceableGroup(1428421273)
                    var onDismiss = composer.rememberedValue()
                    // The dismiss lambda also captures expandedState and is built once per slot,
                    // like the click lambda above.
                    if (onDismiss === empty) {
                        onDismiss = `AboutScreenKt$$ExternalSyntheticLambda0`(expandedState, 23)
                        composer.updateRememberedValue(onDismiss)
                    }
                    composer.end(false)
                    // The menu's items come from a composable lambda that captures both sexState
                    // and expandedState. Its background is the CardBackground colour on a
                    // rectangle shape.
                    CardKt.DropdownMenu_4kj__NE(
                        expanded,
                        onDismiss as Function0<*>,
                        ImageKt.background_bw27NRU(
                            companion,
                            PlayHealthColors.CardBackground,
                            ColorKt.RectangleShape
                        ),
                        0L,
                        null,
                        null,
                        ThreadMap_jvmKt.composableLambda(
                            composer,
                            -1701784634,
                            `ProfileMetricsScreenKt$ProfileMetricsScreen$3$1$1`(6, sexState, expandedState)
                        ),
                        composer,
                        1572912
                    )
                    `Anchor$$ExternalSyntheticOutline0`.m(composer, false, true, false, false)
                }
            }
            // Branch used by the (String?, MutableState, MutableState) constructor: weight then
            // height fields, each bound to its own MutableState through its own remembered change
            // lambda.
            2 -> {
                val composer = arg1 as ComposerImpl
                if (((arg2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val monitorWeight = BundleCompat.getMonitorWeight()
                    val weightState = showSaveConfirmationDelegate as MutableState<*>
                    // A null value is allowed by this cast and is passed on unchanged to the
                    // weight field.
                    val weight = weightState.value as String?
                    composer.startReplaceableGroup(1651208202)
                    var onWeightChange = composer.rememberedValue()
                    // Built once per slot and never rekeyed, so a different weightState passed
                    // later at this position would not be picked up by the callback.
                    if (onWeightChange === empty) {
                        onWeightChange = `AddActivityScreenKt$$ExternalSyntheticLambda0`(weightState, 21)
                        composer.updateRememberedValue(onWeightChange)
                    }
                    composer.end(false)
                    // Unlike the height field, this call passes onAvatarSelected (the String from
                    // the constructor) as an extra argument.
                    SetsKt.EditTextField_lnmUPtQ(
                        monitorWeight,
                        "Вес",
                        weight,
                        onWeightChange as Function1<*, *>,
                        false,
                        9,
                        "кг",
                        null,
                        onAvatarSelected as String?,
                        composer,
                        1772592,
                        144
                    )
                    val height = DpKt.getHeight()
                    val heightState = previewAvatar as MutableState<*>
                    val heightValue = heightState.value as String?
                    composer.startReplaceableGroup(1651224714)
                    var onHeightChange = composer.rememberedValue()
                    // Same build-once pattern as the weight field, capturing heightState this
                    // time.
                    if (onHeightChange === empty) {
                        onHeightChange = `AddActivityScreenKt$$ExternalSyntheticLambda0`(heightState, 22)
                        composer.updateRememberedValue(onHeightChange)
                    }
                    composer.end(false)
                    SetsKt.EditTextField_lnmUPtQ(
                        height,
                        "Рост",
                        heightValue,
                        onHeightChange as Function1<*, *>,
                        false,
                        9,
                        "см",
                        null,
                        null,
                        composer,
                        1772592,
                        400
                    )
                }
            }
            // Settings rows: three SettingsItem calls, whose click handlers are onAvatarSelected,
            // previewAvatar and showSaveConfirmationDelegate, each cast to a nullable no-argument
            // callback.
            3 -> {
                val composer = arg1 as ComposerImpl
                if (((arg2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Lazily build and cache the "Filled.Info" icon
                    var info = BundleCompat._info
                    // The vector is built on the first run in the process and then read back from
                    // the static field, so later compositions skip the path work.
                    if (info == null) {
                        // Builds a 24 by 24 viewport at 24 by 24 dp, so every path coordinate
                        // below is in that 0 to 24 space.
                        val builder = ImageVector.Builder("Filled.Info", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = SolidColor(Color.Black)
                        val path = `Anchor$$ExternalSyntheticOutline0`.m(12.0f, 2.0f)
                        // With the three reflective curves that follow, this traces a circle of
                        // radius 10 centred at (12, 12), starting and ending at its top point (12,
                        // 2).
                        path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                        path.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
                        path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                        path.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
                        path.close()
                        // Cut-out bar: (13,17) to (11,17) to (11,11) to (13,11) and back to
                        // (13,17), a rectangle 2 wide and 6 tall.
                        path.moveTo(13.0f, 17.0f)
                        path.horizontalLineToRelative(-2.0f)
                        path.verticalLineToRelative(-6.0f)
                        path.horizontalLineToRelative(2.0f)
                        path.verticalLineToRelative(6.0f)
                        path.close()
                        // Cut-out dot: (13,9) to (11,9) to (11,7) to (13,7) and back to (13,9), a
                        // 2 by 2 square above the bar.
                        path.moveTo(13.0f, 9.0f)
                        path.horizontalLineToRelative(-2.0f)
                        path.lineTo(11.0f, 7.0f)
                        path.horizontalLineToRelative(2.0f)
                        path.verticalLineToRelative(2.0f)
                        path.close()
                        // All three subpaths go into one path with a solid black fill, so the bar
                        // and dot are drawn through the filled circle as its holes.
                        ImageVector.Builder.`addPath_oIyEayM$default`(builder, path.namesAndValues, fill)
                        info = builder.build()
                        BundleCompat._info = info
                    }
                    // First row: the cached icon, a title and a subtitle, with onAvatarSelected as
                    // its click handler.
                    ResultKt.SettingsItem_uDo3WH8(
                        info,
                        "О приложении",
                        "Версия 1.3.0",
                        0L,
                        onAvatarSelected as Function0<*>?,
                        composer,
                        48,
                        8
                    )
                    // Lazily build and cache the "Filled.Policy" icon
                    var policy = DpKt._policy
                    // Same cache-on-first-use scheme as the info icon, using a different static
                    // field.
                    if (policy == null) {
                        val builder = ImageVector.Builder("Filled.Policy", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val black = Color.Black
                        val fill = SolidColor(black)
                        val path = Headers.Builder(3)
                        // Outer outline: starts at (21,5), rises 9 left and 4 up to (12,1), then
                        // goes to (3,5) and down 6 to (3,11), followed by the curves that close
                        // the shape.
                        path.moveTo(21.0f, 5.0f)
                        path.lineToRelative(-9.0f, -4.0f)
                        path.lineTo(3.0f, 5.0f)
                        path.verticalLineToRelative(6.0f)
                        path.curveToRelative(0.0f, 5.55f, 3.84f, 10.74f, 9.0f, 12.0f)
                        path.curveToRelative(2.3f, -0.56f, 4.33f, -1.9f, 5.88f, -3.71f)
                        // From here the path goes into the interior: a short diagonal, then a ring
                        // of curves around a centre near (12,12), and back out toward the right
                        // edge.
                        path.lineToRelative(-3.12f, -3.12f)
                        path.curveToRelative(-1.94f, 1.29f, -4.58f, 1.07f, -6.29f, -0.64f)
                        path.curveToRelative(-1.95f, -1.95f, -1.95f, -5.12f, 0.0f, -7.07f)
                        path.curveToRelative(1.95f, -1.95f, 5.12f, -1.95f, 7.07f, 0.0f)
                        path.curveToRelative(1.71f, 1.71f, 1.92f, 4.35f, 0.64f, 6.29f)
                        path.lineToRelative(2.9f, 2.9f)
                        path.curveTo(20.29f, 15.69f, 21.0f, 13.38f, 21.0f, 11.0f)
                        path.verticalLineTo(5.0f)
                        path.close()
                        ImageVector.Builder.`addPath_oIyEayM$default`(builder, path.namesAndValues, fill)
                        val circleFill = SolidColor(black)
                        // A second path made only of PathNode values. It moves to (12,12), shifts
                        // 3 left to (9,12), then two arcs of radius 3, +6 and −6 in x, close a
                        // full circle of radius 3 centred at (12,12).
                        val circle = ArrayList<PathNode>(32)
                        circle.add(PathNode.MoveTo(12.0f, 12.0f))
                        circle.add(PathNode.RelativeMoveTo(-3.0f, 0.0f))
                        circle.add(PathNode.RelativeArcTo(3.0f, 3.0f, 0.0f, true, true, 6.0f, 0.0f))
                        circle.add(PathNode.RelativeArcTo(3.0f, 3.0f, 0.0f, true, true, -6.0f, 0.0f))
                        // Added as its own path after the outline, so the circle is drawn on top
                        // with its own black fill.
                        ImageVector.Builder.`addPath_oIyEayM$default`(builder, circle, circleFill)
                        policy = builder.build()
                        DpKt._policy = policy
                    }
                    // Second row passes null as its subtitle, and previewAvatar as its click
                    // handler.
                    ResultKt.SettingsItem_uDo3WH8(
                        policy,
                        "Политика конфиденциальности",
                        null,
                        0L,
                        previewAvatar as Function0<*>?,
                        composer,
                        48,
                        12
                    )
                    // Third row uses the icon from BundleCompat.getEmail() and
                    // showSaveConfirmationDelegate as its click handler.
                    ResultKt.SettingsItem_uDo3WH8(
                        BundleCompat.getEmail(),
                        "Написать в поддержку",
                        "support@app.example",
                        0L,
                        showSaveConfirmationDelegate as Function0<*>?,
                        composer,
                        432,
                        8
                    )
                }
            }
            // Leaderboard branch: a TextButton whose click lambda is keyed on the callback and the
            // LeaderboardEntry, as in branch 0.
            4 -> {
                val composer = arg1 as ComposerImpl
                if (((arg2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceableGroup(-1267234197)
                    val onSelected = onAvatarSelected as Function1<*, *>?
                    val selectedChanged = composer.changed(onSelected)
                    val entry = previewAvatar as LeaderboardEntry?
                    val invalid = selectedChanged or composer.changed(entry)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === empty) {
                        // Captures the callback, the entry and the nullable MutableState, so the
                        // click can use all three.
                        onClick = `StepProfileKt$$ExternalSyntheticLambda1`(
                            onSelected,
                            entry,
                            showSaveConfirmationDelegate as MutableState<*>?,
                            5
                        )
                        composer.updateRememberedValue(onClick)
                    }
                    composer.end(false)
                    CardKt.TextButton(
                        onClick as Function0<*>,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        `ComposableSingletons$PlayHealthLeaderboardScreenKt`.lambda_9,
                        composer,
                        805306368,
                        510
                    )
                }
            }
            else -> {
                // Fallback for any classId not matched above: a status icon whose content
                // description depends on the SyncStatus.
                val composer = arg1 as ComposerImpl
                if (((arg2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val close = MathKt.getClose()
                    val status = onAvatarSelected as SyncStatus?
                    val reason = previewAvatar as String?
                    val description = if (status == SyncStatus.FAILED) {
                        `NetworkType$EnumUnboxingLocalUtility`.m("Не отправлено: ", reason)
                    } else {
                        `NetworkType$EnumUnboxingLocalUtility`.m("Отклонено: ", reason)
                    }
                    // The tint is read from a State holding a Color and passed as its raw value;
                    // the icon is sized 16 dp and takes the vector from MathKt.getClose().
                    IconKt.Icon_ww6aTOc(
                        384,
                        0,
                        ((showSaveConfirmationDelegate as State<*>).value as Color).value,
                        composer,
                        SizeKt.size_3ABfNKs(companion, 16),
                        close,
                        description
                    )
                }
            }
        }
    }
}
