/*
 * Draws a full-width, 16 dp padded box with a vertical gradient from transparent to
 * PlayHealthColors.DarkTech, holding a 56 dp save button. The Box layout node is created on first
 * composition and reused afterwards, with its measure policy, composition locals and key hash
 * written through Updater. The click handler is remembered against canSave and onSaveProfile. It
 * reads the five text and sex states only when clicked, then parses them into the types
 * onSaveProfile expects.
 */
package com.tordabex.name.screens.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardKt
import androidx.compose.runtime.`Anchor$$ExternalSyntheticOutline0`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import com.tordabex.name.data.ProfileSex
import com.tordabex.name.ui.theme.PlayHealthColors

class SaveButtonSection(private val canSave: Boolean, private val onSaveProfile: (username: String, age: Int?, sex: ProfileSex, weight: Double?, height: Double?) -> Unit, private val username: MutableState<String>, private val age: MutableState<String>, private val sex: MutableState<ProfileSex>, private val weight: MutableState<String>, private val height: MutableState<String>) : (AnimatedVisibilityScope, ComposerImpl, Int) -> Unit {
  override fun invoke(scope: AnimatedVisibilityScope, composer: ComposerImpl, changed: Int) {
    val companion = Modifier.Companion
    val modifier = companion.fillMaxWidth(1.0f)
    val transparent = Color.Transparent
    val colors = listOf(transparent, PlayHealthColors.DarkTech)
    val background = modifier.background(Brush.verticalGradient(colors))
    val spacing = 16.dp
    val modifier1 = background.padding(spacing)

    // Box(modifier1) laid out by hand around the button
    composer.startReplaceableGroup(733328855)
    val measurePolicy = BoxKt.rememberBoxMeasurePolicy(Alignment.TopStart, false, composer)
    composer.startReplaceableGroup(-1323940314)
    val compoundKeyHash = composer.compoundKeyHash
    val localMap = composer.currentCompositionLocalScope()
    val constructor = ComposeUiNode.Constructor
    val materializer = LayoutKt.modifierMaterializerOf(modifier1)
    composer.startReusableNode()
    // inserting is true only on the first composition of this node; later passes reuse the
    // existing node with useNode.
    if (composer.inserting) {
      composer.createNode(constructor)
    } else {
      composer.useNode()
    }
    Updater.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
    Updater.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
    // The key hash is rewritten only when the node is new or the remembered hash no longer equals
    // compoundKeyHash.
    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
      `Anchor$$ExternalSyntheticOutline0`.m(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
    }
    `Anchor$$ExternalSyntheticOutline0`.m(0, materializer, SkippableUpdater(composer), composer, 2058660585)

    val buttonModifier = companion.fillMaxWidth(1.0f).height(56.dp)
    val roundedCornerShape = RoundedCornerShape(spacing)
    // The container and disabled container colors are both transparent.
    val buttonColors = ButtonDefaults.buttonColors_ro_MJ88(transparent, 0L, transparent, 0L, composer, 10)
    composer.startReplaceableGroup(1029012401)
    // Both checks run, since or does not short-circuit, which keeps the composer's changed-slot
    // reads in step. The state values are left out because the lambda reads them at click time.
    val changedInputs = composer.changed(canSave) or composer.changed(onSaveProfile)
    var rememberedValue = composer.rememberedValue()
    if (changedInputs || rememberedValue === Composer.Empty) {
      // Inputs are parsed at click time: age "abc" gives null, weight "72,5 " becomes 72.5 after
      // the comma swap and trim, and height "180,5" becomes 180.5. With canSave false the click
      // does nothing.
      rememberedValue = { if (canSave) onSaveProfile.invoke(username.value, age.value.toIntOrNull(), sex.value, weight.value.replace(',', '.').trim().toDoubleOrNull(), height.value.replace(',', '.').toDoubleOrNull()) }
      composer.updateRememberedValue(rememberedValue)
    }
    @Suppress("UNCHECKED_CAST")
    val onClick = rememberedValue as () -> Unit
    composer.endReplaceableGroup()
    // canSave also sets the button's enabled argument, so the disabled button and the guard in the
    // lambda both block saving.
    CardKt.Button(onClick, buttonModifier, canSave, roundedCornerShape, buttonColors, null, null, null, null, ThreadMap_jvmKt.composableLambda(composer, -436292717, DeleteAccountDialogContent(1, canSave)), composer, 805306416, 480)
    `Anchor$$ExternalSyntheticOutline0`.m(composer, false, true, false, false)
  }
}
