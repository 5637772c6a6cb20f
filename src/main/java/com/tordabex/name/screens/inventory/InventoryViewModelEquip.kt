/*
 * Runs one equip or unequip request for the inventory screen model. It sends the plan's slot map
 * through the model's repository, then reports the result as analytics plus a toast message on the
 * model's event channel. The busy flag that equip() set on the shared status is cleared however
 * the call ends, and an update-required error also opens the update sheet.
 */
package com.tordabex.name.screens.inventory

import com.tordabex.name.analytics.Analytics
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult

import kotlinx.coroutines.flow.update

// Coroutine body of an equip/unequip request: sends the slot plan, clears the
// busy flag and reports the outcome through the event channel.
internal class InventoryViewModelEquip(
    private val model: InventoryViewModel,
    private val plan: EquipPlan.Send,
    private val slot: String,
    private val itemId: String,
) {
    suspend operator fun invoke() {
        val result = try {
            model.repository.setEquipped(plan.slots)
        } finally {
            // Runs even if setEquipped throws; otherwise equipBusy would stay true and equip()
            // would return early on every later tap.
            model.status.update { it.copy(equipBusy = false) }
        }
        when (result) {
            is ApiResult.Ok -> {
                Analytics.delegate?.logEvent(
                    mapOf("slot" to slot.uppercase(), "item_id" to itemId),
                    "ph_cosmetic_equip",
                )
                model._events.trySend(
                    InventoryUiEvent.Message(if (plan.unequip) "Снято" else "Надето")
                )
            }
            is ApiResult.Err -> {
                if (result.error.kind == ApiError.Kind.UPDATE_REQUIRED) {
                    model.updateSheetController.request()
                }
                val msg = when (result.error.kind) {
                    ApiError.Kind.NETWORK -> "Нужна сеть, чтобы сменить экипировку."
                    // These kinds map to null, so the msg?.let below sends no toast for them.
                    ApiError.Kind.UNAUTHORIZED, ApiError.Kind.UPDATE_REQUIRED -> null
                    else -> result.error.message?.takeIf { it.isNotBlank() }
                        ?: "Не удалось сменить экипировку. Попробуй ещё раз."
                }
                msg?.let {
                    model._events.trySend(InventoryUiEvent.Message(it))
                }
            }
        }
    }
}
