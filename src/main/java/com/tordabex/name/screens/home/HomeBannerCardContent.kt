package com.tordabex.name.screens.home

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.`Anchor$$ExternalSyntheticOutline0`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.work.`NetworkType$EnumUnboxingLocalUtility`
import androidx.work.WorkManager
import coil.disk.`DiskLruCache$$ExternalSyntheticLambda0`
import com.tordabex.name.domain.model.HomeBannerKind
import com.tordabex.name.navigation.`MainNavActions$$ExternalSyntheticLambda1`
import com.tordabex.name.screens.quests.QuestComponentsKt
import com.tordabex.name.ui.components.PlayHealthButtonsKt
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * Тело баннера события/сюжета в виде `(Composer, Int) -> Unit`:
 * бейдж + статус · заголовок + подзаголовок · арт · прогресс · отметка выполнения · награды · CTA · подсказка и повтор.
 * Все данные — из [HomeBannerUi]; клики — лямбды.
 */
class HomeBannerCardContent(
    val banner: HomeBannerUi,
    val onOpen: () -> Unit,
    val onItemClick: `MainNavActions$$ExternalSyntheticLambda1`,
    val accent: Long,
    val onCta: () -> Unit,
    val onRetry: (() -> Unit)?,
) : Function2<Composer, Int, Unit> {
    override fun invoke(rawComposer: Composer, changed: Int) {
        val composer = rawComposer as ComposerImpl
        // Skip only when the low two bits of changed equal 2 and the composer allows skipping. The
        // previous output is then kept and no banner field is read.
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val spacing = 4f
            val columnArrangement = Arrangement.spacedBy_0680j_4(spacing)
            // Every startReplaceableGroup here needs a matching end(false) on every path. A
            // missing or extra end shifts the slot table for everything that follows.
            composer.startReplaceableGroup(-483455358)
            val companion = Modifier.Companion
            val horizontal = Alignment.Companion.Start
            val columnPolicy = ColumnKt.columnMeasurePolicy(columnArrangement, horizontal, composer)
            composer.startReplaceableGroup(-1323940314)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalScope()
            val constructor = ComposeUiNode.Companion.Constructor
            val columnMaterializer = LayoutKt.modifierMaterializerOf(companion)
            composer.startReusableNode()
            // On first composition a node is created; on recomposition the existing node is
            // reused, so its state persists.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
            Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
            Updater.set_impl(composer, columnLocals, setLocals)
            val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            // The key hash is written only on insert or when it differs from the stored one, which
            // avoids redundant node updates.
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                `Anchor$$ExternalSyntheticOutline0`.m(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            `Anchor$$ExternalSyntheticOutline0`.m(0, columnMaterializer, SkippableUpdater(composer), composer, 2058660585)

            // Строка бейджа и статуса
            val vertical = Alignment.Companion.CenterVertically
            composer.startReplaceableGroup(693286680)
            val rowArrangement = Arrangement.Start
            val rowPolicy = RowKt.rowMeasurePolicy(rowArrangement, vertical, composer)
            composer.startReplaceableGroup(-1323940314)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalScope()
            val rowMaterializer = LayoutKt.modifierMaterializerOf(companion)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
            Updater.set_impl(composer, rowLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                `Anchor$$ExternalSyntheticOutline0`.m(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            `Anchor$$ExternalSyntheticOutline0`.m(0, rowMaterializer, SkippableUpdater(composer), composer, 2058660585)
            val rowScope = RowScopeInstance
            val ui = banner
            val kind = ui.kind
            val eventKind = HomeBannerKind.EVENT
            // Only EVENT gets the first label and XpGold. Every other kind falls through to the
            // second label and NeonGreen.
            val chipLabel = if (kind == eventKind) "\u0418\u0432\u0435\u043d\u0442" else "\u0421\u044e\u0436\u0435\u0442"
            QuestComponentsKt.CategoryChip_3IgeMak(
                chipLabel,
                if (kind == eventKind) PlayHealthColors.XpGold else PlayHealthColors.NeonGreen,
                null,
                composer,
                0
            )
            // This group wraps the optional status so the slots after it stay in the same place
            // whether stateText is null or not.
            composer.startReplaceableGroup(-1876466981)
            val stateText = ui.stateText
            if (stateText != null) {
                OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 8f))
                val stateStyle = PlayHealthTextStyles.Caption
                // Resolved banners show their status in NeonGreen, all others in TextSecondary.
                val stateColor = if (ui.isResolved) PlayHealthColors.NeonGreen else PlayHealthColors.TextSecondary
                // weight(1f, fill = false) sizes the status from the width left after the chip and
                // the 8 spacer, so long text wraps instead of pushing the chip out.
                TextKt.Text__4IGK_g(
                    stateText, rowScope.weight(companion, 1.0f, false), stateColor, 0L, null, null, null, 0L,
                    null, null, 0L, 2, false, 2, 0, null, stateStyle, composer, 0, 3120, 55288
                )
            }
            `Anchor$$ExternalSyntheticOutline0`.m(composer, false, false, true, false)
            composer.end(false)

            // Заголовок и подзаголовок
            val titleStyle = PlayHealthTextStyles.H3
            val titleColor = PlayHealthColors.TextPrimary
            TextKt.Text__4IGK_g(
                ui.title, null, titleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                titleStyle, composer, 0, 0, 65530
            )
            composer.startReplaceableGroup(-1433554647)
            // Empty and whitespace-only subtitles are both skipped.
            if (!ui.subtitle.isBlank()) {
                val subtitleStyle = PlayHealthTextStyles.BodySmall
                val subtitleColor = PlayHealthColors.TextSecondary
                TextKt.Text__4IGK_g(
                    ui.subtitle, null, subtitleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, subtitleStyle, composer, 0, 0, 65530
                )
            }
            `Anchor$$ExternalSyntheticOutline0`.m(composer, false, false, true, false)
            composer.end(false)

            // Арт баннера 2:1 со скруглением, клик открывает баннер
            val artModifier = ImageKt.`clickable_XHw0xAI$default`(
                ClipKt.clip(
                    OffsetKt.`aspectRatio$default`(SizeKt.fillMaxWidth(companion, 1.0f), 2.0f),
                    RoundedCornerShapeKt.RoundedCornerShape_0680j_4(12f)
                ),
                false, null, null, onOpen, 7
            )
            // The art is full width with aspect ratio 2, so a 320-wide card gives a 160-tall
            // image. The click is applied after the 12 corner clip, so the touch area follows the
            // rounded shape.
            val art = ui.art
            val isResolved = ui.isResolved
            HomeComponentsKt.BannerArt(ui.imageUrl, art, isResolved, artModifier, null, composer, 0, 16)

            // Прогресс
            composer.startReplaceableGroup(421850612)
            val progressText = ui.progressText
            if (progressText != null) {
                // This is a nested column with the same 4 spacing and start alignment as the outer
                // column.
                val progressPolicy = `NetworkType$EnumUnboxingLocalUtility`.m(spacing, composer, -483455358, horizontal, composer)
                composer.startReplaceableGroup(-1323940314)
                val progressKeyHash = composer.compoundKeyHash
                val progressLocals = composer.currentCompositionLocalScope()
                val progressMaterializer = LayoutKt.modifierMaterializerOf(companion)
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
                // The bar is drawn only when progressText is non-null; progressFraction alone
                // never shows it. It uses the accent passed in, not a theme color.
                HomeComponentsKt.HomeProgressBar_3IgeMak(ui.progressFraction, 0, accent, composer, null)
                val progressStyle = PlayHealthTextStyles.Caption
                TextKt.Text__4IGK_g(
                    progressText, null, PlayHealthColors.TextSecondary, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, progressStyle, composer, 0, 0, 65530
                )
                `Anchor$$ExternalSyntheticOutline0`.m(composer, false, true, false, false)
            }
            composer.end(false)

            // Отметка выполнения
            composer.startReplaceableGroup(421861515)
            val doneText = ui.doneText
            if (doneText != null) {
                composer.startReplaceableGroup(693286680)
                val donePolicy = RowKt.rowMeasurePolicy(rowArrangement, vertical, composer)
                composer.startReplaceableGroup(-1323940314)
                val doneKeyHash = composer.compoundKeyHash
                val doneLocals = composer.currentCompositionLocalScope()
                val doneMaterializer = LayoutKt.modifierMaterializerOf(companion)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, donePolicy, setMeasurePolicy)
                Updater.set_impl(composer, doneLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != doneKeyHash) {
                    `Anchor$$ExternalSyntheticOutline0`.m(doneKeyHash, composer, doneKeyHash, setKeyHash)
                }
                doneMaterializer.invoke(SkippableUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                // An 18-size check icon, a 6 spacer and the done text all share NeonGreen.
                val checkCircle = WorkManager.getCheckCircle()
                val doneColor = PlayHealthColors.NeonGreen
                IconKt.Icon_ww6aTOc(checkCircle, null, SizeKt.size_3ABfNKs(companion, 18f), doneColor, composer, 432, 0)
                OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 6f))
                TextKt.Text__4IGK_g(
                    doneText, null, doneColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    PlayHealthTextStyles.BodyBold, composer, 0, 0, 65530
                )
                `Anchor$$ExternalSyntheticOutline0`.m(composer, false, true, false, false)
            }
            composer.end(false)

            // Награды
            composer.startReplaceableGroup(421874462)
            val noRewards = ui.rewards.isEmpty()
            val rewardXp = ui.rewardXp
            // Rewards show when the list is non-empty or XP is positive. A null XP counts as 0.
            // For example, an empty list with XP 50 shows the row with 50, while an empty list
            // with null or 0 XP hides it.
            if (!noRewards || (rewardXp ?: 0) > 0) {
                val xp = rewardXp ?: 0
                composer.startReplaceableGroup(421880700)
                val itemClick = onItemClick
                // The click wrapper is remembered and rebuilt only when onItemClick changes.
                // RewardsRow then gets the same instance across recompositions.
                val clickChanged = composer.changed(itemClick)
                var rememberedClick = composer.rememberedValue()
                // Composer.Companion.Empty means nothing was stored yet, so the wrapper is built
                // on first composition too.
                if (clickChanged || rememberedClick === Composer.Companion.Empty) {
                    rememberedClick = `DiskLruCache$$ExternalSyntheticLambda0`(11, itemClick)
                    composer.updateRememberedValue(rememberedClick)
                }
                @Suppress("UNCHECKED_CAST")
                val onRewardClick = rememberedClick as Function1<Any?, Unit>
                composer.end(false)
                QuestComponentsKt.RewardsRow(xp, ui.rewards, null, onRewardClick, composer, 0, 4)
            }
            composer.end(false)

            // Кнопка действия: основная для невыполненного ивента, иначе второстепенная
            composer.startReplaceableGroup(421884936)
            val ctaLabel = ui.ctaLabel
            if (ctaLabel != null) {
                val ctaKind = ui.kind
                val cta = onCta
                // Only an unfinished EVENT gets the primary button, which also shows the isJoining
                // state. Done events and every other kind get the secondary button with that state
                // always false.
                if (ctaKind == eventKind && !ui.isDone) {
                    // Each branch has its own group key, so switching between primary and
                    // secondary replaces the button instead of reusing its slots.
                    composer.startReplaceableGroup(-1488836772)
                    PlayHealthButtonsKt.PlayHealthPrimaryButton(
                        ctaLabel, cta, SizeKt.fillMaxWidth(companion, 1.0f), null, null, ui.isJoining,
                        ui.ctaEnabled, null, composer, 384, 152
                    )
                    composer.end(false)
                } else {
                    composer.startReplaceableGroup(-1488535700)
                    PlayHealthButtonsKt.PlayHealthSecondaryButton(
                        ctaLabel, cta, SizeKt.fillMaxWidth(companion, 1.0f), null, null, false,
                        ui.ctaEnabled, null, composer, 384, 184
                    )
                    composer.end(false)
                }
            }
            composer.end(false)

            // Подсказка и кнопка повтора
            val ctaHint = ui.ctaHint
            if (ctaHint != null) {
                composer.startReplaceableGroup(693286680)
                val hintPolicy = RowKt.rowMeasurePolicy(rowArrangement, vertical, composer)
                composer.startReplaceableGroup(-1323940314)
                val hintKeyHash = composer.compoundKeyHash
                val hintLocals = composer.currentCompositionLocalScope()
                val hintMaterializer = LayoutKt.modifierMaterializerOf(companion)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, hintPolicy, setMeasurePolicy)
                Updater.set_impl(composer, hintLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != hintKeyHash) {
                    `Anchor$$ExternalSyntheticOutline0`.m(hintKeyHash, composer, hintKeyHash, setKeyHash)
                }
                `Anchor$$ExternalSyntheticOutline0`.m(0, hintMaterializer, SkippableUpdater(composer), composer, 2058660585)
                val hintStyle = PlayHealthTextStyles.Caption
                val hintColor = PlayHealthColors.TextMuted
                // weight(1f, fill = true) makes the hint take all remaining width, which pushes
                // the retry button to the row's end.
                val hintModifier = rowScope.weight(companion, 1.0f, true)
                TextKt.Text__4IGK_g(
                    ctaHint, hintModifier, hintColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, hintStyle, composer, 0, 0, 65528
                )
                composer.startReplaceableGroup(-1876362680)
                val retry = onRetry
                // Retry shows only when both a hint and onRetry are present. A non-null onRetry
                // without a hint is never shown.
                if (retry != null) {
                    CardKt.TextButton(
                        retry, null, false, null, null, null, null, null, null,
                        `ComposableSingletons$HomeComponentsKt`.lambda_2, composer, 805306368, 510
                    )
                }
                `Anchor$$ExternalSyntheticOutline0`.m(composer, false, false, true, false)
                composer.end(false)
            }
        }
    }
}
