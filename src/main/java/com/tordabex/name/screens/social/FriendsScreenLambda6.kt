/*
 * Holds the arguments for one of three composables and draws it when invoked with a composer. Each
 * public constructor fixes classId and spreads its parameters over the shared slots. invoke casts
 * the slots back to their real types and calls MyCodeCard, EquipSheet or ConfirmDialog, after
 * setting the low bit of the stored change flags.
 */
package com.tordabex.name.screens.social

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags

import com.tordabex.name.screens.inventory.EquipSheet

// The untyped slots hold different values depending on [classId].
class FriendsScreenLambda6 private constructor (
    val text: String,
    val useDarkIcons: Boolean,
    val onMenu: () -> Unit,
    val onEquipment: Any?,
    val onInventory: Any?,
    val onBack: Any?,
    val changed: Int,
    val `classId`: Int,
) : Function2<ComposerImpl, Int, Unit> {
  /**
   * classId 0: subtitle, isDark and the four callbacks map one to one onto text, useDarkIcons and
   * the four callback slots.
   */
  constructor(subtitle: String, isDark: Boolean, onOpenMenu: () -> Unit, onOpenEquipment: () -> Unit,
      onOpenInventory: () -> Unit, onBack: () -> Unit, changed: Int): this(text = subtitle, useDarkIcons = isDark, onMenu = onOpenMenu, onEquipment = onOpenEquipment, onInventory = onOpenInventory, onBack = onBack, changed = changed, classId = 0)
  /**
   * classId 1: displayName goes to text, displayEquippedTitles to useDarkIcons, onClose to onMenu,
   * badges to onEquipment, equippedTitle to onInventory and onEquip to onBack.
   */
  constructor(
      displayName: String,
      badges: List<String>,
      equippedTitle: String?,
      displayEquippedTitles: Boolean,
      onEquip: (String) -> Unit,
      onClose: () -> Unit,
      changed: Int,
  ): this(text = displayName, useDarkIcons = displayEquippedTitles, onMenu = onClose, onEquipment = badges, onInventory = equippedTitle, onBack = onEquip, changed = changed, classId = 1)
  /**
   * classId 2: title goes to text, destructive to useDarkIcons, onConfirm to onMenu, onCancel to
   * onEquipment, message to onInventory and confirmLabel to onBack.
   */
  constructor(
      title: String,
      message: String,
      confirmLabel: String,
      destructive: Boolean,
      onConfirm: () -> Unit,
      onCancel: () -> Unit,
      changed: Int,
  ): this(text = title, useDarkIcons = destructive, onMenu = onConfirm, onEquipment = onCancel, onInventory = message, onBack = confirmLabel, changed = changed, classId = 2)
  @Suppress("UNCHECKED_CAST")
  public override fun invoke(p0: ComposerImpl, p1: Int): Unit {
    when(classId) {
      0 -> {
        val changedFlags = updateChangedFlags(changed or 1)
        MyCodeCard(text, useDarkIcons, onMenu, onEquipment as () -> Unit, onInventory as () -> Unit, onBack as () -> Unit, p0, changedFlags)
      }
      1 -> {
        val changedFlags = updateChangedFlags(changed or 1)
        EquipSheet(text, onEquipment as List<String>, onInventory as String?, useDarkIcons, onBack as (String) -> Unit, onMenu, p0, changedFlags)
      }
      else -> {
        val changedFlags = updateChangedFlags(changed or 1)
        // Only the third constructor sets classId 2, so the casts here match the values it stored.
        ConfirmDialog(text, onInventory as String, onBack as String, useDarkIcons, onMenu, onEquipment as () -> Unit, p0, changedFlags)
      }
    }
  }
}
