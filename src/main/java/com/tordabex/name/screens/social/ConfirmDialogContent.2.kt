package com.tordabex.name.screens.social

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.`Anchor$$ExternalSyntheticOutline0`
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode

import com.tordabex.name.screens.`ComposableSingletons$PasswordRecoveryScreenKt`
import com.tordabex.name.screens.inventory.`ComposableSingletons$ItemDetailScreenKt`
import com.tordabex.name.screens.quests.`ComposableSingletons$JourneyPathKt`
import com.tordabex.name.ui.components.`ComposableSingletons$LegalDocumentDialogKt`
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

import dagger.hilt.EntryPoints

/**
 * Each classId picks one button or body for ConfirmDialog. Every branch wires $onDismiss as its
 * click or link handler, so none of them can trigger a confirm action.
 */
class `SocialComponentsKt$ConfirmDialog$2`(
    @JvmField val `$onDismiss`: Function0<*>,
    // Selects which dialog button this shared lambda class renders.
    @JvmField val classId: Int,
) : Function2<Any?, Any?, Any> {

    /**
     * p1 must be a ComposerImpl and p2 a Number holding change flags; any other type fails the
     * cast. The result is always Unit.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any {
        when (classId) {
        0 -> {
            val `$composer` = p1 as ComposerImpl
            val `$changed` = (p2 as Number).toInt()
            // When the caller reports no changed inputs and the composer is skipping, the
            // previously emitted content is kept and nothing below runs.
            if ((`$changed` and 3) == 2 && `$composer`.getSkipping()) {
                `$composer`.skipToGroupEnd()
            }
            else {
                CardKt.TextButton(`$onDismiss`, null, false, null, null, null, null, null, null, `ComposableSingletons$SocialComponentsKt`.lambda_7, `$composer`, 805306368, 510)
            }
        }
        1 -> {
            val `$composer` = p1 as ComposerImpl
            val `$changed` = (p2 as Number).toInt()
            if ((`$changed` and 3) == 2 && `$composer`.getSkipping()) {
                `$composer`.skipToGroupEnd()
            }
            else {
                CardKt.IconButton(`$onDismiss`, null, false, null, null, `ComposableSingletons$PasswordRecoveryScreenKt`.lambda_2, `$composer`, 196608, 30)
            }
        }
        2 -> {
            val `$composer` = p1 as ComposerImpl
            val `$changed` = (p2 as Number).toInt()
            if ((`$changed` and 3) == 2 && `$composer`.getSkipping()) {
                `$composer`.skipToGroupEnd()
            }
            else {
                CardKt.TextButton(`$onDismiss`, null, false, null, null, null, null, null, null, `ComposableSingletons$ItemDetailScreenKt`.lambda_2, `$composer`, 805306368, 510)
            }
        }
        3 -> {
            val `$composer` = p1 as ComposerImpl
            val `$changed` = (p2 as Number).toInt()
            if ((`$changed` and 3) == 2 && `$composer`.getSkipping()) {
                `$composer`.skipToGroupEnd()
            }
            else {
                CardKt.TextButton(`$onDismiss`, null, false, null, null, null, null, null, null, `ComposableSingletons$JourneyPathKt`.lambda_1, `$composer`, 805306368, 510)
            }
        }
        4 -> {
            val `$composer` = p1 as ComposerImpl
            val `$changed` = (p2 as Number).toInt()
            if ((`$changed` and 3) == 2 && `$composer`.getSkipping()) {
                `$composer`.skipToGroupEnd()
            }
            else {
                // Unlike the other branches, $onDismiss is handed to EntryPoints.SettingsLink
                // rather than to a button.
                EntryPoints.SettingsLink(`$onDismiss`, `$composer`, 54)
            }
        }
        5 -> {
            val `$composer` = p1 as ComposerImpl
            val `$changed` = (p2 as Number).toInt()
            if ((`$changed` and 3) == 2 && `$composer`.getSkipping()) {
                `$composer`.skipToGroupEnd()
            }
            else {
                // Builds a Column by hand with Top arrangement, Start alignment and a plain
                // Modifier, so the notice text sits above the dismiss button.
                `$composer`.startReplaceableGroup(-483455358)
                val modifier = Modifier
                val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, `$composer`)
                `$composer`.startReplaceableGroup(-1323940314)
                val compoundKeyHash = `$composer`.compoundKeyHash
                val localMap = `$composer`.currentCompositionLocalScope()
                val constructor = ComposeUiNode.Companion.Constructor
                val materializer = LayoutKt.modifierMaterializerOf(modifier)
                `$composer`.startReusableNode()
                // A new layout node is created only on first insertion; on recomposition the
                // existing node is reused.
                if (`$composer`.inserting) `$composer`.createNode(constructor) else `$composer`.useNode()
                Updater.set_impl(`$composer`, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                Updater.set_impl(`$composer`, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                // The composite key hash is written on insertion or when the remembered value
                // differs, which avoids a write on every recomposition.
                if (`$composer`.inserting || `$composer`.rememberedValue() != compoundKeyHash) {
                    `Anchor$$ExternalSyntheticOutline0`.m(compoundKeyHash, `$composer`, compoundKeyHash, setCompositeKeyHash)
                }
                `Anchor$$ExternalSyntheticOutline0`.m(0, materializer, SkippableUpdater(`$composer`), `$composer`, 2058660585)
                // The notice says that nickname, class, level and experience points become visible
                // to all users and on the rating page, and lists the menu paths for opting out.
                TextKt.Text__4IGK_g(
                "Твои ник, класс персонажа, уровень и очки опыта будут видны " +
                    "всем пользователям приложения и на странице рейтинга на сайте. " +
                    "Отказаться можно в любой момент: " +
                    "«Профиль» → «Настройки» → «Приватность» или «Друзья» → «Все игроки».",
                null,
                PlayHealthColors.TextSecondary,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                PlayHealthTextStyles.Body,
                `$composer`,
                6,
                0,
                65530)
                CardKt.TextButton(
                `$onDismiss`,
                null,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                `ComposableSingletons$PlayHealthLeaderboardScreenKt`.lambda_9,
                `$composer`,
                805306368,
                510)
                // Closes the node and groups opened for the column. Anything emitted after this
                // call lands outside the column.
                `Anchor$$ExternalSyntheticOutline0`.m(`$composer`, false, true, false, false)
            }
        }
        6 -> {
            val `$composer` = p1 as ComposerImpl
            val `$changed` = (p2 as Number).toInt()
            if ((`$changed` and 3) == 2 && `$composer`.getSkipping()) {
                `$composer`.skipToGroupEnd()
            }
            else {
                CardKt.TextButton(`$onDismiss`, null, false, null, null, null, null, null, null, `ComposableSingletons$SocialComponentsKt`.lambda_6, `$composer`, 805306368, 510)
            }
        }
        else -> {
            val `$composer` = p1 as ComposerImpl
            val `$changed` = (p2 as Number).toInt()
            if ((`$changed` and 3) == 2 && `$composer`.getSkipping()) {
                `$composer`.skipToGroupEnd()
            }
            else {
                CardKt.TextButton(`$onDismiss`, null, false, null, null, null, null, null, null, `ComposableSingletons$LegalDocumentDialogKt`.lambda_1, `$composer`, 805306368, 510)
            }
        }
        }
        return Unit
    }
}
