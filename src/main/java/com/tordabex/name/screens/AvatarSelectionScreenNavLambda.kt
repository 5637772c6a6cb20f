/*
 * Renders one of seven small composables chosen by variant, all bound to the same onBackPressed
 * callback. Variant 0 is an icon button with a press animation, 1 and 5 are plain icon buttons, 2
 * is a Button, 3 is a column of text plus a TextButton, 4 is a TextButton, and any other value is
 * a TopAppBar whose navigation slot is this class again with variant 5. Each branch casts the
 * composer, runs the same skip check and returns Unit, and its visible content comes from
 * ComposableSingletons lambdas of other screens, so changing those changes what appears here.
 */
package com.tordabex.name.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.material3.AppBarKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.`Anchor$$ExternalSyntheticOutline0`
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import com.tordabex.name.screens.activity.`ComposableSingletons$PlayHealthActivityHistoryKt`
import com.tordabex.name.screens.social.`ComposableSingletons$PlayHealthLeaderboardScreenKt`
import com.tordabex.name.ui.components.`ComposableSingletons$LegalDocumentDialogKt`
import com.tordabex.name.ui.settings.`ComposableSingletons$NotificationSettingsScreenKt`
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import kotlin.UnsignedKt

// Back/close controls shared by several screens; the variant picks which one is drawn
class AvatarSelectionScreenNavLambda(
    val onBackPressed: Function0<Unit>,
    val variant: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * Only the callback belongs to this instance; icons, labels and titles are shared singleton
     * lambdas, so two instances differing only in variant draw unrelated controls.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = composerArg as ComposerImpl
                // When the low two bits of the flags equal 2 and the composer is skipping, the
                // inputs are unchanged and the group is skipped; every branch below repeats this
                // test.
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // pressAnimation$default is applied to a bare Modifier, so this button gets
                    // only the press effect and takes no modifier from the caller.
                    val modifier = UnsignedKt.`pressAnimation$default`(Modifier)
                    val icon = `ComposableSingletons$AvatarSelectionScreenKt`.lambda_2
                    CardKt.IconButton(onBackPressed, modifier, false, null, null, icon, composer, 196608, 28)
                }
                return Unit
            }
            1 -> {
                val composer = composerArg as ComposerImpl
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Variant 1 differs from variant 5 only in which singleton supplies the icon.
                    val icon = `ComposableSingletons$PasswordRecoveryScreenKt`.lambda_2
                    CardKt.IconButton(onBackPressed, null, false, null, null, icon, composer, 196608, 30)
                }
                return Unit
            }
            2 -> {
                val composer = composerArg as ComposerImpl
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Variant 2 uses a filled Button whose content comes from the activity history
                    // singletons, still firing onBackPressed on click.
                    val content = `ComposableSingletons$PlayHealthActivityHistoryKt`.lambda_3
                    CardKt.Button(
                        onBackPressed, null, false, null, null, null, null, null, null, content, composer,
                        805306368, 510
                    )
                }
                return Unit
            }
            3 -> {
                val composer = composerArg as ComposerImpl
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Column with the public-profile notice and a dismiss button
                    composer.startReplaceableGroup(-483455358)
                    val modifier = Modifier
                    val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val compoundKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalScope()
                    val constructor = ComposeUiNode.Constructor
                    val materializer = LayoutKt.modifierMaterializerOf(modifier)
                    // The node is started as reusable; createNode runs only while the composer is
                    // inserting, and on later recompositions useNode picks up the existing node
                    // instead of building a new one.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // Measure policy and composition locals are written through Updater, which
                    // applies a value only when inserting or when it differs from the remembered
                    // one.
                    Updater.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is reapplied only on insertion or when the remembered hash
                    // differs, so an unchanged node is left alone on recomposition.
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        `Anchor$$ExternalSyntheticOutline0`.m(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                    }
                    `Anchor$$ExternalSyntheticOutline0`.m(0, materializer, SkippableUpdater(composer), composer, 2058660585)
                    val style = PlayHealthTextStyles.Body
                    // The text uses the Body style in TextSecondary; the TextButton after it
                    // dismisses through onBackPressed, so the column keeps no state of its own.
                    TextKt.Text__4IGK_g(
                        "\u0412\u0430\u0448\u0438 \u043d\u0438\u043a, \u043a\u043b\u0430\u0441\u0441 \u043f\u0435\u0440\u0441\u043e\u043d\u0430\u0436\u0430, \u0443\u0440\u043e\u0432\u0435\u043d\u044c \u0438 \u043e\u0447\u043a\u0438 \u043e\u043f\u044b\u0442\u0430 \u0431\u0443\u0434\u0443\u0442 \u0432\u0438\u0434\u043d\u044b \u0432\u0441\u0435\u043c \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044f\u043c \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f \u0438 \u043d\u0430 \u0441\u0442\u0440\u0430\u043d\u0438\u0446\u0435 \u0440\u0435\u0439\u0442\u0438\u043d\u0433\u0430 \u043d\u0430 \u0441\u0430\u0439\u0442\u0435. \u041e\u0442\u043a\u0430\u0437\u0430\u0442\u044c\u0441\u044f \u043c\u043e\u0436\u043d\u043e \u0432 \u043b\u044e\u0431\u043e\u0439 \u043c\u043e\u043c\u0435\u043d\u0442: \u00ab\u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438\u00bb \u2192 \u00ab\u041f\u0440\u0438\u0432\u0430\u0442\u043d\u043e\u0441\u0442\u044c\u00bb.",
                        null, PlayHealthColors.TextSecondary, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, style, composer, 6, 0, 65530
                    )
                    val buttonContent = `ComposableSingletons$PlayHealthLeaderboardScreenKt`.lambda_8
                    CardKt.TextButton(
                        onBackPressed, null, false, null, null, null, null, null, null, buttonContent,
                        composer, 805306368, 510
                    )
                    // This call comes after both children; keep it last in the branch so the text
                    // and button stay inside the groups and node opened above.
                    `Anchor$$ExternalSyntheticOutline0`.m(composer, false, true, false, false)
                }
                return Unit
            }
            4 -> {
                val composer = composerArg as ComposerImpl
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Variant 4 is the same TextButton shape as in variant 3, but its label comes
                    // from the legal document dialog's singletons and it stands alone without a
                    // column.
                    val content = `ComposableSingletons$LegalDocumentDialogKt`.lambda_1
                    CardKt.TextButton(
                        onBackPressed, null, false, null, null, null, null, null, null, content,
                        composer, 805306368, 510
                    )
                }
                return Unit
            }
            5 -> {
                val composer = composerArg as ComposerImpl
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val icon = `ComposableSingletons$NotificationSettingsScreenKt`.lambda_2
                    CardKt.IconButton(onBackPressed, null, false, null, null, icon, composer, 196608, 30)
                }
                return Unit
            }
            else -> {
                val composer = composerArg as ComposerImpl
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Fallback for any unlisted variant: a full TopAppBar titled from the
                    // notification settings singletons whose navigation icon is a new instance of
                    // this class with variant 5, so the back icon there is drawn by the branch
                    // above.
                    AppBarKt.TopAppBar(
                        `ComposableSingletons$NotificationSettingsScreenKt`.lambda_1, null,
                        ThreadMap_jvmKt.composableLambda(
                            composer, -789492014,
                            AvatarSelectionScreenNavLambda(onBackPressed, 5)
                        ), null, null,
                        null, composer, 390, 122
                    )
                }
                return Unit
            }
        }
    }
}
