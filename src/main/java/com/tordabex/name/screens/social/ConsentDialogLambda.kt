/*
 * Draws one of two Compose bodies, chosen by classId, from a single callable with a composer and a
 * change mask. With classId 0 it builds a column holding consent text, the consent lists and a
 * checkbox. The checkbox value comes from checkedState, and its two callbacks wrap checkedState
 * and showDocumentState. Any other classId emits two settings rows, logout and account deletion,
 * each with an icon built once and kept in a field on WorkManager. Both branches remember their
 * callbacks in the composer and need every group start to be matched by an end.
 */
package com.tordabex.name.screens.social

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.`Anchor$$ExternalSyntheticOutline0`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.work.WorkManager

import coil.decode.DecodeUtils

import com.tordabex.name.screens.inventory.`InventoryScreenKt$$ExternalSyntheticLambda9`
import com.tordabex.name.screens.quests.`JourneyPathKt$$ExternalSyntheticLambda1`
import com.tordabex.name.ui.components.`PlayHealthInputsKt$$ExternalSyntheticLambda2`
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

import okhttp3.Headers

/**
 * The two states are held, not read, at construction, so each invocation sees their current
 * values; classId is fixed for the object's lifetime.
 */
class ConsentDialogLambda(
    private val checkedState: MutableState<Boolean>,
    private val showDocumentState: MutableState<Boolean>,
    private val classId: Int
) : Function2<Composer, Int, Unit> {
    // classId 0 draws the consent dialog body, any other value draws the account settings items
    override fun invoke(p1: Composer, p2: Int) {
        val showDocument = showDocumentState
        val checked = checkedState
        // Sentinel that rememberedValue returns when a slot has nothing stored yet, such as on
        // first composition; each branch compares against it by identity to decide whether to
        // create a callback.
        val empty = Composer.Companion.Empty
        when (classId) {
            0 -> {
                // Both branches cast to ComposerImpl, so passing any other Composer implementation
                // throws ClassCastException before anything is drawn.
                val composer = p1 as ComposerImpl
                // Skips the whole body only when the low two bits of p2 are 2 and the composer
                // allows skipping; for example p2 = 6 gives 6 and 3 = 2 and may skip, while p2 = 1
                // always redraws.
                if ((p2 and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Children of the column are placed 8dp apart and aligned to the start edge by
                    // the measure policy built next.
                    val arrangement = Arrangement.spacedBy(8.dp)
                    composer.startReplaceableGroup(-483455358)
                    val measurePolicy = ColumnKt.columnMeasurePolicy(arrangement, Alignment.Start, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val compoundKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalScope()
                    val constructor = ComposeUiNode.Constructor
                    val materializer = LayoutKt.modifierMaterializerOf(Modifier)
                    composer.startReusableNode()
                    // On first composition a new layout node is created; on recomposition the
                    // existing node at this position is reused instead.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The composite key hash is written on insert or when the stored value differs
                    // from the current one, so an unchanged node is not updated again.
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        `Anchor$$ExternalSyntheticOutline0`.m(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                    }
                    `Anchor$$ExternalSyntheticOutline0`.m(0, materializer, SkippableUpdater(composer), composer, 2058660585)
                    val style = PlayHealthTextStyles.Body
                    // Explains in Russian that friends in the game need consent to show the
                    // profile to friends, drawn in the secondary text colour with the Body style.
                    TextKt.Text__4IGK_g(
                        "Чтобы дружить в игре, нужно согласие на показ профиля друзьям.",
                        null, PlayHealthColors.TextSecondary, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, style, composer, 6, 0, 65530
                    )
                    SocialComponentsKt.ConsentLists(0, composer)
                    val isChecked = checked.value
                    composer.startReplaceableGroup(460704700)
                    // True when the checked state object differs from the one seen last time; that
                    // case rebuilds the callback so it never keeps a stale state.
                    val checkedChanged = composer.changed(checked)
                    var checkedCallback = composer.rememberedValue()
                    if (checkedChanged || checkedCallback === empty) {
                        checkedCallback = `InventoryScreenKt$$ExternalSyntheticLambda9`(checked, 10)
                        composer.updateRememberedValue(checkedCallback)
                    }
                    val onCheckedChange = checkedCallback as (Boolean) -> Unit
                    // Unlike the checkbox callback, this one does not track changes to
                    // showDocument; a new lambda is made only when the returned value is the empty
                    // sentinel.
                    var documentCallback = `Anchor$$ExternalSyntheticOutline0`.m(composer, false, 460705827)
                    if (documentCallback === empty) {
                        documentCallback = `PlayHealthInputsKt$$ExternalSyntheticLambda2`(showDocument, 8)
                        composer.updateRememberedValue(documentCallback)
                    }
                    val onShowDocument = documentCallback as () -> Unit
                    // Ends the group that holds the remembered callbacks before the checkbox is
                    // emitted, keeping starts and ends paired.
                    composer.end(false)
                    // The checkbox reads the value captured a few lines above, so a change to
                    // checked during this pass appears only on the next recomposition.
                    SocialComponentsKt.ConsentCheckbox(isChecked, onCheckedChange, onShowDocument, composer, 384)
                    `Anchor$$ExternalSyntheticOutline0`.m(composer, false, true, false, false)
                }
            }

            else -> {
                val composer = p1 as ComposerImpl
                if ((p2 and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // A null field means the icon has not been built yet; the first pass builds it
                    // and stores it, and later passes reuse that vector.
                    var exitIcon: ImageVector? = WorkManager._exitToApp
                    if (exitIcon == null) {
                        // The vector uses a 24 by 24 size and viewport, so every path coordinate
                        // below lies within 0 to 24.
                        val builder = ImageVector.Builder(
                            "AutoMirrored.Filled.ExitToApp",
                            24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96
                        )
                        val fill = SolidColor(Color.Black)
                        val path = Headers.Builder(3)
                        // The first subpath is the arrow: after the head, the shaft runs left to x
                        // = 3, down 2 units from y = 11 to 13, then right 9.67 back to x = 12.67.
                        path.moveTo(10.09f, 15.59f)
                        path.lineTo(11.5f, 17.0f)
                        path.lineToRelative(5.0f, -5.0f)
                        path.lineToRelative(-5.0f, -5.0f)
                        path.lineToRelative(-1.41f, 1.41f)
                        path.lineTo(12.67f, 11.0f)
                        path.horizontalLineTo(3.0f)
                        path.verticalLineToRelative(2.0f)
                        path.horizontalLineToRelative(9.67f)
                        path.lineToRelative(-2.58f, 2.59f)
                        path.close()
                        // The second subpath is the frame: it runs from (19,3) to (5,3), curves to
                        // (3,5), and leaves the left side open between y = 9 and y = 15 where the
                        // arrow passes.
                        path.moveTo(19.0f, 3.0f)
                        path.horizontalLineTo(5.0f)
                        path.curveToRelative(-1.11f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        path.verticalLineToRelative(4.0f)
                        path.horizontalLineToRelative(2.0f)
                        path.verticalLineTo(5.0f)
                        path.horizontalLineToRelative(14.0f)
                        path.verticalLineToRelative(14.0f)
                        path.horizontalLineTo(5.0f)
                        path.verticalLineToRelative(-4.0f)
                        path.horizontalLineTo(3.0f)
                        path.verticalLineToRelative(4.0f)
                        path.curveToRelative(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
                        path.horizontalLineToRelative(14.0f)
                        path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.verticalLineTo(5.0f)
                        path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        path.close()
                        // Both subpaths go into one path with a solid black fill, so the arrow and
                        // frame are drawn as a single shape.
                        ImageVector.Builder.`addPath_oIyEayM$default`(builder, path.namesAndValues, fill)
                        exitIcon = builder.build()
                        WorkManager._exitToApp = exitIcon
                    }
                    // The logout row uses the warning colour, and the deletion row uses the error
                    // colour.
                    val warning = PlayHealthColors.Warning
                    composer.startReplaceableGroup(-1644145838)
                    var logoutCallback = composer.rememberedValue()
                    if (logoutCallback === empty) {
                        // Here checkedState is passed to the logout callback; the same state that
                        // drives the checkbox in branch 0 plays that role in this branch.
                        logoutCallback = `JourneyPathKt$$ExternalSyntheticLambda1`(checked, 17)
                        composer.updateRememberedValue(logoutCallback)
                    }
                    val onLogout = logoutCallback as () -> Unit
                    composer.end(false)
                    // The logout row has no subtitle, so null is passed where the deletion row
                    // gives its explanatory text.
                    DecodeUtils.SettingsItem_uDo3WH8(exitIcon, "Выйти из аккаунта", null, warning, onLogout, composer, 24624, 4)
                    // Cached in the same way as the exit icon, using its own field.
                    var deleteIcon: ImageVector? = WorkManager._delete
                    if (deleteIcon == null) {
                        val builder = ImageVector.Builder(
                            "Filled.Delete",
                            24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96
                        )
                        val fill = SolidColor(Color.Black)
                        val path: Headers.Builder = `Anchor$$ExternalSyntheticOutline0`.m(6.0f, 19.0f)
                        path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.horizontalLineToRelative(8.0f)
                        path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.verticalLineTo(7.0f)
                        path.horizontalLineTo(6.0f)
                        path.verticalLineToRelative(12.0f)
                        path.close()
                        // The lid goes left 3.5 to x = 15.5, up a step to (14.5,3), across 5 to
                        // 9.5, and back down to y = 4. This gives a 5-wide handle on a 14-wide,
                        // 2-tall bar from x = 5 to 19.
                        path.moveTo(19.0f, 4.0f)
                        path.horizontalLineToRelative(-3.5f)
                        path.lineToRelative(-1.0f, -1.0f)
                        path.horizontalLineToRelative(-5.0f)
                        path.lineToRelative(-1.0f, 1.0f)
                        path.horizontalLineTo(5.0f)
                        path.verticalLineToRelative(2.0f)
                        path.horizontalLineToRelative(14.0f)
                        path.verticalLineTo(4.0f)
                        path.close()
                        ImageVector.Builder.`addPath_oIyEayM$default`(builder, path.namesAndValues, fill)
                        deleteIcon = builder.build()
                        WorkManager._delete = deleteIcon
                    }
                    val error = PlayHealthColors.Error
                    composer.startReplaceableGroup(-1644133422)
                    var deleteCallback = composer.rememberedValue()
                    if (deleteCallback === empty) {
                        // The deletion callback receives showDocumentState; it is created once per
                        // slot and not rebuilt when that state object changes.
                        deleteCallback = `JourneyPathKt$$ExternalSyntheticLambda1`(showDocument, 18)
                        composer.updateRememberedValue(deleteCallback)
                    }
                    val onDelete = deleteCallback as () -> Unit
                    composer.end(false)
                    // The only row with a subtitle; it warns in Russian that the account and all
                    // data are removed permanently.
                    DecodeUtils.SettingsItem_uDo3WH8(
                        deleteIcon,
                        "Удалить аккаунт",
                        "Аккаунт и все данные удаляются навсегда",
                        error,
                        onDelete,
                        composer,
                        25008,
                        0
                    )
                }
            }
        }
    }
}
