package com.tordabex.name.screens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.`Anchor$$ExternalSyntheticOutline0`
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.core.math.MathUtils

import coil.util._FileSystems

import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * The type of energy depends on classId: EnergyUi for 0, HomeHeaderUi for 1, String otherwise. A
 * mismatched pair fails with ClassCastException at the cast.
 */
class EnergyCardLambda(
  val classId: Int,
  val accent: Long,
  val energy: Any?,
) : Function2<Any?, Any?, Unit> {
  override fun invoke(p1: Any?, p2: Any?) {
    when (this.classId) {
      0 -> {
        val composer = p1 as ComposerImpl
        // Skips the body only when the low two bits equal 2 and the composer allows skipping; any
        // other value recomposes.
        if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // Header row: bolt icon, title and current value
          val vertical = Alignment.CenterVertically
          // Group keys must stay the same between recompositions, or the composer treats this
          // content as new.
          composer.startReplaceableGroup(693286680)
          val companion = Modifier.Companion
          val policy = RowKt.rowMeasurePolicy(Arrangement.Start, vertical, composer)
          composer.startReplaceableGroup(-1323940314)
          val compoundKeyHash = composer.compoundKeyHash
          val localMap = composer.currentCompositionLocalScope()
          val constructor = ComposeUiNode.Constructor
          val materializer = LayoutKt.modifierMaterializerOf(companion)
          composer.startReusableNode()
          // A new node is created only on first insertion; later passes reuse the existing one.
          if (composer.inserting) {
            composer.createNode(constructor)
          } else {
            composer.useNode()
          }
          Updater.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
          Updater.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
          val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
          // The key hash is written on insertion or when the remembered value differs, so it is
          // not rewritten on every pass.
          if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
            `Anchor$$ExternalSyntheticOutline0`.m(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
          }
          `Anchor$$ExternalSyntheticOutline0`.m(0, materializer, SkippableUpdater(composer), composer, 2058660585)
          val rowScope = RowScopeInstance
          val bolt = MathUtils.getBolt()
          val iconModifier = SizeKt.size_3ABfNKs(companion, 20f)
          IconKt.Icon_ww6aTOc(bolt, null, iconModifier, accent, composer, 432, 0)
          OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 6f))
          val style = PlayHealthTextStyles.BodyBold
          val titleColor = PlayHealthColors.TextPrimary
          TextKt.Text__4IGK_g(
            "\u042d\u043d\u0435\u0440\u0433\u0438\u044f",
            rowScope.weight(companion, 1.0f, true), titleColor, 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, style, composer, 6, 0, 65528,
          )
          val state = energy as EnergyUi
          TextKt.Text__4IGK_g(
            state.valueText, null, if (!state.known) PlayHealthColors.TextMuted else accent, 0L, null,
            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65530,
          )
          `Anchor$$ExternalSyntheticOutline0`.m(composer, false, true, false, false)
          HomeComponentsKt.EnergyBar(state, composer, 0)
          // Wrapping the optional text in its own group keeps later slots aligned whether or not
          // it is shown; end(false) runs on both paths.
          composer.startReplaceableGroup(227974330)
          val loanText = state.loanText
          if (loanText != null) {
            val smallStyle = PlayHealthTextStyles.BodySmall
            TextKt.Text__4IGK_g(
              loanText, null, PlayHealthColors.Warning, 0L, null, null, null, 0L,
              null, null, 0L, 0, false, 0, 0, null, smallStyle, composer, 0, 0, 65530,
            )
          }
          composer.end(false)
          composer.startReplaceableGroup(227978360)
          val redZoneText = state.redZoneText
          if (redZoneText != null) {
            val smallStyle = PlayHealthTextStyles.BodySmall
            TextKt.Text__4IGK_g(
              redZoneText, null, PlayHealthColors.Error, 0L, null, null, null, 0L,
              null, null, 0L, 0, false, 0, 0, null, smallStyle, composer, 0, 0, 65530,
            )
          }
          composer.end(false)
          // Null parts are dropped: resetText "A" with noteText null gives "A", both present gives
          // "A · B", neither shows no caption.
          val parts = arrayOf(state.resetText, state.noteText).filterNotNull()
          if (parts.isNotEmpty()) {
            val joined = parts.joinToString(" \u00b7 ")
            val captionStyle = PlayHealthTextStyles.Caption
            TextKt.Text__4IGK_g(
              joined, null, PlayHealthColors.TextMuted, 0L, null, null, null, 0L, null,
              null, 0L, 0, false, 0, 0, null, captionStyle, composer, 0, 0, 65530,
            )
          }
        }
      }
      1 -> {
        val composer = p1 as ComposerImpl
        if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          _FileSystems.UserAvatarImage_auzq4xg(
            (energy as HomeHeaderUi).avatar, 64, true, accent, 2,
            null, false, composer, 1597872, 32,
          )
        }
      }
      else -> {
        val composer = p1 as ComposerImpl
        if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          val style = PlayHealthTextStyles.Caption
          // 8 horizontal and 4 vertical padding.
          val modifier = OffsetKt.padding_VpY3zN4(Modifier.Companion, 8f, 4f)
          TextKt.Text__4IGK_g(
            energy as String, modifier, accent, 0L, null, null, null, 0L, null, null,
            0L, 0, false, 0, 0, null, style, composer, 48, 0, 65528,
          )
        }
      }
    }
  }
}
