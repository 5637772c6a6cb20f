/*
 * Lays out the content of a quick-action button as three nested levels. A full-width padded box
 * carries a NeonGreen gradient only when isPrimary is true. Inside it, a centered column holds a
 * 44-size circle with a 22-size icon, then an 8-high spacer and the label. Each level follows the
 * same sequence: open replaceable groups, get a measure policy, create or reuse a node, then write
 * the measure policy, composition locals and key hash onto it. isPrimary drives every color and
 * weight choice.
 */
package com.tordabex.name.screens.dashboard

import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.*
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.*
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.*
import androidx.compose.ui.node.*
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

class QuickActionButtonLambda(
    val isPrimary: Boolean,
    val accentColor: Long,
    val label: String,
    val icon: ImageVector,
) : Function3<ColumnScopeInstance, ComposerImpl, Int, Unit> {
    override operator fun invoke(
        scope: ColumnScopeInstance,
        composer: ComposerImpl,
        changed: Int,
    ) {
        // Masking with 0x11 keeps bits 0 and 4. changed = 16 skips the whole layout while the
        // composer is skipping, and 17 or 0 always rebuilds it.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val companion = Modifier
            // Full width comes before the gradient and the padding. The background therefore spans
            // the whole width, and the 12 and 16 padding sits inside the colored area.
            val fillWidth = SizeKt.fillMaxWidth(companion, 1.0f)
            // Primary buttons get a gradient background
            val gradient: Modifier = if (isPrimary) {
                val start = PlayHealthColors.NeonGreen
                // Both stops come from the same NeonGreen value, the second at 0.8 alpha. They are
                // drawn from Offset.Zero to Offset.Infinite, so the fade spans the full box.
                val colors = listOf(Color(start), Color(Color.`copy_wmQWz5c$default`(0.8f, start)))
                ImageKt.`background$default`(
                    companion,
                    LinearGradient(colors, Offset.Zero, Offset.Infinite, 0),
                    null,
                    6,
                )
            } else {
                // Non-primary buttons get no background at this level; the plain Modifier
                // companion leaves fillWidth unchanged when combined.
                companion
            }
            val padded = OffsetKt.padding_VpY3zN4(fillWidth.then(gradient), 12f, 16f)
            val center = Alignment.Center

            // Outer box
            composer.startReplaceableGroup(733328855)
            val boxPolicy = BoxKt.rememberBoxMeasurePolicy(center, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val boxKeyHash = composer.compoundKeyHash
            val boxLocals = composer.currentCompositionLocalScope()
            val constructor = ComposeUiNode.Constructor
            val boxContent = LayoutKt.modifierMaterializerOf(padded)
            composer.startReusableNode()
            // On the first composition a new layout node is built; on later passes the node
            // already in place is reused. The group and node calls must therefore run in the same
            // order on every pass.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater.set_impl(composer, boxPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater.set_impl(composer, boxLocals, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only when inserting or when the remembered value differs
            // from the current hash. This avoids a redundant write on recompositions where it is
            // unchanged.
            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                `Anchor$$ExternalSyntheticOutline0`.m(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            `Anchor$$ExternalSyntheticOutline0`.m(0, boxContent, SkippableUpdater(composer), composer, 2058660585)

            // Centered column
            val centerHorizontally = Alignment.CenterHorizontally
            // The full-width column uses top arrangement with horizontal centering, so the circle
            // and the label share the button's center line.
            val columnModifier = SizeKt.fillMaxWidth(companion, 1.0f)
            composer.startReplaceableGroup(-483455358)
            val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, centerHorizontally, composer)
            composer.startReplaceableGroup(-1323940314)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalScope()
            val columnContent = LayoutKt.modifierMaterializerOf(columnModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
            Updater.set_impl(composer, columnLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                `Anchor$$ExternalSyntheticOutline0`.m(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            `Anchor$$ExternalSyntheticOutline0`.m(0, columnContent, SkippableUpdater(composer), composer, 2058660585)

            // Circular icon background
            val circleSize = SizeKt.size_3ABfNKs(companion, 44f)
            val accent = accentColor
            // Primary buttons sit on the gradient, so their circle is white at 0.2 alpha. Other
            // buttons tint it with the accent at 0.1 alpha.
            val circleColor = if (isPrimary) {
                Color.`copy_wmQWz5c$default`(0.2f, Color.White)
            } else {
                Color.`copy_wmQWz5c$default`(0.1f, accent)
            }
            // CircleShape limits the background to a circle inside the 44-size square.
            val circleModifier = ImageKt.background_bw27NRU(circleSize, circleColor, RoundedCornerShapeKt.CircleShape)
            composer.startReplaceableGroup(733328855)
            val circlePolicy = BoxKt.rememberBoxMeasurePolicy(center, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val circleKeyHash = composer.compoundKeyHash
            val circleLocals = composer.currentCompositionLocalScope()
            val circleContent = LayoutKt.modifierMaterializerOf(circleModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, circlePolicy, setMeasurePolicy)
            Updater.set_impl(composer, circleLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != circleKeyHash) {
                `Anchor$$ExternalSyntheticOutline0`.m(circleKeyHash, composer, circleKeyHash, setKeyHash)
            }
            `Anchor$$ExternalSyntheticOutline0`.m(0, circleContent, SkippableUpdater(composer), composer, 2058660585)
            // The icon tint follows the same rule, white on primary and the raw accent otherwise.
            // The label goes in as the icon's final argument.
            val iconTint = if (isPrimary) Color.White else accent
            IconKt.Icon_ww6aTOc(384, 0, iconTint, composer, SizeKt.size_3ABfNKs(companion, 22f), icon, label)
            `Anchor$$ExternalSyntheticOutline0`.m(composer, false, true, false, false)

            // The icon is the circle's only child. The spacer and the label below are placed in
            // the column under the circle.
            OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 8f))
            // Primary labels are white and bold; others use TextPrimary and medium weight. Both
            // build on PlayHealthTextStyles.Caption.
            TextKt.Text__4IGK_g(
                label, null, if (isPrimary) Color.White else PlayHealthColors.TextPrimary, 0L, null,
                if (isPrimary) FontWeight.Bold else FontWeight.Medium, null, 0L, null, TextAlign(3), 0L, 0, false, 2, 2, null,
                PlayHealthTextStyles.Caption, composer, 0, 1600512, 40410,
            )
            `Anchor$$ExternalSyntheticOutline0`.m(composer, false, true, false, false)
            `Anchor$$ExternalSyntheticOutline0`.m(composer, false, true, false, false)
        }
    }
}
