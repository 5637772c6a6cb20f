/*
 * Draws the body of a quest card inside a column scope. A padded column holds four parts in order:
 * a header row with a fixed title and a rarity badge, a progress section, a footer with optional
 * XP and time-left rows, and an optional call-to-action button. The six constructor values are
 * read only inside invoke, so one instance redraws the same card on every recomposition. Each
 * layout block runs the same steps on the shared composer: open replaceable groups, get a measure
 * policy, create or reuse a node, write the policy, locals and key hash, then run the modifier
 * materializer before emitting children. Optional parts sit in their own replaceable groups, which
 * are opened even when their value is null.
 */
package com.tordabex.name.ui.components

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.`Anchor$$ExternalSyntheticOutline0`
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.core.app.NavUtils
import com.tordabex.name.screens.home.`HomeComponentsKt$EnergyCard$2`
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import com.tordabex.name.ui.theme.`PlayHealthThemeKt$$ExternalSyntheticLambda0`

/**
 * Holds the card inputs. rarityColor is a packed Color as Long. A null xpReward or timeLeft hides
 * that footer row, and a null ctaLabel or onCtaClick hides the button.
 */
class `PlayHealthCardsKt$PlayHealthQuestCard$1`(
    @JvmField val `$ctaLabel`: String?,
    @JvmField val `$onCtaClick`: Function0<Unit>?,
    @JvmField val `$rarityColor`: Long,
    @JvmField val `$rarityName`: String?,
    @JvmField val `$xpReward`: Int?,
    @JvmField val `$timeLeft`: String?
) : Function3<ColumnScopeInstance, ComposerImpl, Int, Unit> {
    override fun invoke(scope: ColumnScopeInstance, composer: ComposerImpl, changed: Int) {
        // When the changed flags report no new input and the composer is in skipping mode, nothing
        // is emitted and the previous output stays. Otherwise the whole tree below is emitted
        // again.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = `Modifier$Companion`.`$$INSTANCE`
            // One 16dp value serves both as the body padding here and as the timer icon size in
            // the footer.
            val dp16 = 16f
            // Card body column
            val bodyModifier = OffsetKt.padding_3ABfNKs(modifier, dp16)
            composer.startReplaceableGroup(-483455358)
            val top = Arrangement.Top
            val start = `Alignment$Companion`.Start
            // Column children stack from the top and align to the start edge. The policy is
            // requested through the composer, and the same top/start pair is reused for the
            // progress column.
            val bodyPolicy = ColumnKt.columnMeasurePolicy(top, start, composer)
            composer.startReplaceableGroup(-1323940314)
            // The compound key hash and the current composition locals are captured before the
            // node is entered, so they can be written onto it below.
            val bodyKeyHash = composer.compoundKeyHash
            val bodyLocals = composer.currentCompositionLocalScope()
            val constructor = `ComposeUiNode$Companion`.Constructor
            val bodyMaterializer = LayoutKt.modifierMaterializerOf(bodyModifier)
            composer.startReusableNode()
            // On first composition a new layout node is created. On recomposition the node already
            // at this position is reused, so the writes below only change what differs.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = `ComposeUiNode$Companion`.SetMeasurePolicy
            // These three setters are fetched once here and reused for every nested row and column
            // in this method, so their order of declaration matters if blocks are moved.
            Updater.set_impl(composer, bodyPolicy, setMeasurePolicy)
            val setLocals = `ComposeUiNode$Companion`.SetResolvedCompositionLocals
            Updater.set_impl(composer, bodyLocals, setLocals)
            val setKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
            // The key hash is written only when inserting or when the remembered value differs, so
            // an unchanged node is not rewritten on each recomposition.
            if (composer.inserting || composer.rememberedValue() != bodyKeyHash) {
                `Anchor$$ExternalSyntheticOutline0`.m(bodyKeyHash, composer, bodyKeyHash, setKeyHash)
            }
            `Anchor$$ExternalSyntheticOutline0`.m(0, bodyMaterializer, SkippableUpdater(composer), composer, 2058660585)

            // Header row: title and rarity badge
            val headerModifier = SizeKt.fillMaxWidth(modifier, 1.0f)
            val spaceBetween = Arrangement.SpaceBetween
            val centerVertically = `Alignment$Companion`.CenterVertically
            composer.startReplaceableGroup(693286680)
            // With SpaceBetween the title stays at the start and the badge at the end, both
            // centred vertically. The same arrangement is reused for the label and footer rows.
            val headerPolicy = RowKt.rowMeasurePolicy(spaceBetween, centerVertically, composer)
            composer.startReplaceableGroup(-1323940314)
            val headerKeyHash = composer.compoundKeyHash
            val headerLocals = composer.currentCompositionLocalScope()
            val headerMaterializer = LayoutKt.modifierMaterializerOf(headerModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, headerPolicy, setMeasurePolicy)
            Updater.set_impl(composer, headerLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != headerKeyHash) {
                `Anchor$$ExternalSyntheticOutline0`.m(headerKeyHash, composer, headerKeyHash, setKeyHash)
            }
            `Anchor$$ExternalSyntheticOutline0`.m(0, headerMaterializer, SkippableUpdater(composer), composer, 2058660585)
            val row = RowScopeInstance.INSTANCE
            val h3 = PlayHealthTextStyles.H3
            val textPrimary = PlayHealthColors.TextPrimary
            // The title is a fixed string, not a constructor value. Weight 1 with fill lets it
            // take all width left after the 8dp spacer and the badge, so the badge keeps its own
            // size at the row's end.
            TextKt.Text__4IGK_g("Утренняя разминка",
                row.weight(modifier, 1.0f, true), textPrimary, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2,
                0, null, h3, composer, 0, 3120, 55288)
            val dp8 = 8f
            OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(modifier, dp8))
            // The 8dp value is shared by the badge corners, the gap before the badge and, later,
            // the progress bar height.
            val badgeShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(dp8)
            val rarityColor = `$rarityColor`
            // The badge background is the rarity color copied with 0.15 as alpha, edged by a 1dp
            // border in the full color. Its content lambda gets the same color plus the rarity
            // name, so one rarityColor value drives fill, border and content.
            SurfaceKt.Surface_T9BRK9s(null, badgeShape, Color.`copy_wmQWz5c$default`(0.15f, rarityColor), 0L, 0.0f, 0.0f,
                ImageKt.BorderStroke_cXLIe8U(1.0f, rarityColor),
                ThreadMap_jvmKt.composableLambda(composer, -1113001128,
                    `HomeComponentsKt$EnergyCard$2`(2, rarityColor, `$rarityName`)), composer, 12582912, 57)
            `Anchor$$ExternalSyntheticOutline0`.m(composer, false, true, false, false)
            val dp12 = 12f
            // A 12dp gap separates the header from the progress section.
            OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(modifier, dp12))

            // Progress label, percentage and bar
            composer.startReplaceableGroup(-483455358)
            // The progress column is built on the bare modifier, so it has no padding or width of
            // its own beyond what its children take.
            val progressPolicy = ColumnKt.columnMeasurePolicy(top, start, composer)
            composer.startReplaceableGroup(-1323940314)
            val progressKeyHash = composer.compoundKeyHash
            val progressLocals = composer.currentCompositionLocalScope()
            val progressMaterializer = LayoutKt.modifierMaterializerOf(modifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, progressPolicy, setMeasurePolicy)
            Updater.set_impl(composer, progressLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != progressKeyHash) {
                `Anchor$$ExternalSyntheticOutline0`.m(progressKeyHash, composer, progressKeyHash, setKeyHash)
            }
            `Anchor$$ExternalSyntheticOutline0`.m(0, progressMaterializer, SkippableUpdater(composer), composer, 2058660585)
            val labelModifier = SizeKt.fillMaxWidth(modifier, 1.0f)
            composer.startReplaceableGroup(693286680)
            // This label row pairs the fixed "Прогресс" caption at the start with the percentage
            // at the end.
            val labelPolicy = RowKt.rowMeasurePolicy(spaceBetween, centerVertically, composer)
            composer.startReplaceableGroup(-1323940314)
            val labelKeyHash = composer.compoundKeyHash
            val labelLocals = composer.currentCompositionLocalScope()
            val labelMaterializer = LayoutKt.modifierMaterializerOf(labelModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, labelPolicy, setMeasurePolicy)
            Updater.set_impl(composer, labelLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != labelKeyHash) {
                `Anchor$$ExternalSyntheticOutline0`.m(labelKeyHash, composer, labelKeyHash, setKeyHash)
            }
            `Anchor$$ExternalSyntheticOutline0`.m(0, labelMaterializer, SkippableUpdater(composer), composer, 2058660585)
            val caption = PlayHealthTextStyles.Caption
            val textSecondary = PlayHealthColors.TextSecondary
            TextKt.Text__4IGK_g("Прогресс", null, textSecondary, 0L, null, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, caption, composer, 6, 0, 65530)
            // The percentage comes from the same 0.3 fraction as the bar below: 100 * 0.3f
            // truncated by toInt() gives 30, shown as "30%". Changing the progress means changing
            // both this literal and the one passed to composer.changed.
            val percent = (100 * 0.3f).toInt().toString() + "%"
            val neonGreen = PlayHealthColors.NeonGreen
            TextKt.Text__4IGK_g(percent, null, neonGreen, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                caption, composer, 0, 0, 65530)
            `Anchor$$ExternalSyntheticOutline0`.m(composer, false, true, false, false)
            val dp4 = 4f
            OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(modifier, dp4))
            composer.startReplaceableGroup(1615955239)
            // The provider is rebuilt only when composer.changed reports a new 0.3f or when
            // nothing has been stored yet. With a constant fraction it is created once and then
            // read from the slot.
            val progressChanged = composer.changed(0.3f)
            var progress = composer.rememberedValue()
            if (progressChanged || progress === `Composer$Companion`.Empty) {
                progress = `PlayHealthThemeKt$$ExternalSyntheticLambda0`(1)
                composer.updateRememberedValue(progress)
            }
            // The remembered slot is untyped, so it is cast back to a Float provider. Whatever is
            // stored in this slot must stay a Function0<Float>, or this cast fails at runtime.
            @Suppress("UNCHECKED_CAST")
            val progressProvider = progress as Function0<Float>
            // This closes the group opened for the remember block. Start and end calls must stay
            // paired, or the slot layout of everything after it shifts.
            composer.end(false)
            // The bar spans the full width, is 8dp high and is clipped to 4dp rounded corners. It
            // draws NeonGreen over ProgressBackground, the same green as the percentage text.
            ProgressIndicatorKt.LinearProgressIndicator__5eSR_E(progressProvider,
                ClipKt.clip(SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(modifier, 1.0f), dp8),
                    RoundedCornerShapeKt.RoundedCornerShape_0680j_4(dp4)), neonGreen, PlayHealthColors.ProgressBackground, 1,
                composer, 0, 0)
            `Anchor$$ExternalSyntheticOutline0`.m(composer, false, true, false, false)
            OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(modifier, dp12))

            // Footer row: XP reward and time left
            val footerModifier = SizeKt.fillMaxWidth(modifier, 1.0f)
            composer.startReplaceableGroup(693286680)
            // The footer puts the XP block at the start and the time block at the end. If only one
            // of them is present, it sits at the start.
            val footerPolicy = RowKt.rowMeasurePolicy(spaceBetween, centerVertically, composer)
            composer.startReplaceableGroup(-1323940314)
            val footerKeyHash = composer.compoundKeyHash
            val footerLocals = composer.currentCompositionLocalScope()
            val footerMaterializer = LayoutKt.modifierMaterializerOf(footerModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, footerPolicy, setMeasurePolicy)
            Updater.set_impl(composer, footerLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != footerKeyHash) {
                `Anchor$$ExternalSyntheticOutline0`.m(footerKeyHash, composer, footerKeyHash, setKeyHash)
            }
            `Anchor$$ExternalSyntheticOutline0`.m(0, footerMaterializer, SkippableUpdater(composer), composer, 2058660585)
            // The XP block has its own group, opened and closed even when xpReward is null. That
            // keeps the group structure stable when the reward appears or disappears between
            // recompositions.
            composer.startReplaceableGroup(1615979760)
            val xpReward = `$xpReward`
            if (xpReward != null) {
                // The 4dp spacing separates the "+N" figure from the "XP" label.
                val spaced = Arrangement.spacedBy_0680j_4(dp4)
                composer.startReplaceableGroup(693286680)
                val xpPolicy = RowKt.rowMeasurePolicy(spaced, centerVertically, composer)
                composer.startReplaceableGroup(-1323940314)
                val xpKeyHash = composer.compoundKeyHash
                val xpLocals = composer.currentCompositionLocalScope()
                val xpMaterializer = LayoutKt.modifierMaterializerOf(modifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, xpPolicy, setMeasurePolicy)
                Updater.set_impl(composer, xpLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != xpKeyHash) {
                    `Anchor$$ExternalSyntheticOutline0`.m(xpKeyHash, composer, xpKeyHash, setKeyHash)
                }
                xpMaterializer.invoke(SkippableUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                // For xpReward = 50 this prints "+50" in NeonGreen in BodyLarge, followed by "XP"
                // in the secondary color at caption size.
                TextKt.Text__4IGK_g("+" + xpReward, null, neonGreen, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, PlayHealthTextStyles.BodyLarge, composer, 0, 0, 65530)
                TextKt.Text__4IGK_g("XP", null, textSecondary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    caption, composer, 6, 0, 65530)
                `Anchor$$ExternalSyntheticOutline0`.m(composer, false, true, false, false)
            }
            composer.end(false)
            // The time-left block follows the same always-opened group rule as the XP block. It is
            // the second child of the footer row.
            composer.startReplaceableGroup(1616004105)
            val timeLeft = `$timeLeft`
            if (timeLeft != null) {
                val spaced = Arrangement.spacedBy_0680j_4(dp4)
                composer.startReplaceableGroup(693286680)
                val timePolicy = RowKt.rowMeasurePolicy(spaced, centerVertically, composer)
                composer.startReplaceableGroup(-1323940314)
                val timeKeyHash = composer.compoundKeyHash
                val timeLocals = composer.currentCompositionLocalScope()
                val timeMaterializer = LayoutKt.modifierMaterializerOf(modifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, timePolicy, setMeasurePolicy)
                Updater.set_impl(composer, timeLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != timeKeyHash) {
                    `Anchor$$ExternalSyntheticOutline0`.m(timeKeyHash, composer, timeKeyHash, setKeyHash)
                }
                timeMaterializer.invoke(SkippableUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                // The timer icon is 16dp and tinted with Warning like the text beside it. Its
                // content description is null, so only the timeLeft text conveys the meaning.
                val timer = NavUtils.getTimer()
                val iconModifier = SizeKt.size_3ABfNKs(modifier, dp16)
                val warning = PlayHealthColors.Warning
                IconKt.Icon_ww6aTOc(timer, null, iconModifier, warning, composer, 432, 0)
                TextKt.Text__4IGK_g(timeLeft, null, warning, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    caption, composer, 0, 0, 65530)
                `Anchor$$ExternalSyntheticOutline0`.m(composer, false, true, false, false)
            }
            `Anchor$$ExternalSyntheticOutline0`.m(composer, false, false, true, false)
            composer.end(false)

            // Optional call-to-action button
            composer.startReplaceableGroup(-328452972)
            val ctaLabel = `$ctaLabel`
            if (ctaLabel != null) {
                val onCtaClick = `$onCtaClick`
                if (onCtaClick != null) {
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(modifier, dp12))
                    // The button uses the Secondary variant at Expanded size, with the label and
                    // click handler passed straight through.
                    PlayHealthButtonsKt.PlayHealthButton(ctaLabel, onCtaClick, null, PlayHealthButtonVariant.Secondary,
                        PlayHealthButtonSize.Expanded, null, null, null, null, false, false, false, null, composer,
                        27648, 48, 6116)
                }
            }
            `Anchor$$ExternalSyntheticOutline0`.m(composer, false, false, true, false)
            composer.end(false)
        }
    }
}
